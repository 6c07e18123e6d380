/*
 * Opens the main wheel menu when a player right-clicks an NPC whose name matches
 * CasinoWheel.NPCName, ignoring case. Clicks on other entities, or on NPCs with other names, do
 * nothing.
 */
package me.selnelio.casinowheel.Events;

import me.selnelio.casinowheel.CasinoWheel;
import me.selnelio.casinowheel.Utils.GUIs.mainMenu;

import org.bukkit.entity.Entity;
import org.bukkit.entity.NPC;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.Inventory;

/*
	* Giver spilleren GUI'en med alle wheels
	 */
public class EntityClicked implements Listener {

    @EventHandler
	public void onEntityClick(PlayerInteractEntityEvent e) {

    	Player player = e.getPlayer();
    	Entity entity = e.getRightClicked();

		if(entity instanceof NPC) {
			if(entity.getName().equalsIgnoreCase(CasinoWheel.NPCName)){
				// Open gui
				mainMenu menu = new mainMenu();
				// A new mainMenu builds the inventory for this player on each click, and it is
				// opened at once.
				Inventory inv = menu.createGui(player);
				player.openInventory(inv);
			}
		}



	}

}
