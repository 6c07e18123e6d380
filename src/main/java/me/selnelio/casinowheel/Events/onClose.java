package me.selnelio.casinowheel.Events;

import me.selnelio.casinowheel.CasinoWheel;
import me.selnelio.casinowheel.Utils.GUIs.publicWheels;
import me.selnelio.casinowheel.Utils.GUIs.seeAndCreate;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Hands back whatever was left in slot 31 of the create-wheel and select-item menus, so closing
 * either one never swallows the offered item.
 */
public class onClose implements Listener {

    @EventHandler
    public void onGuiClose(InventoryCloseEvent e) {
        // The cast holds because only players can open these inventories.
        Player player = (Player) e.getPlayer();
        // Removes player if in 'Collect' cooldown
        CasinoWheel.collectClicked.remove(player);
        // Get items back
        if(e.getInventory().getName().equalsIgnoreCase(seeAndCreate.createName)) {
            // Slot 31 is the item slot in both menus; null and AIR both mean nothing was placed.
            if(e.getInventory().getItem(31) != null){
                if(e.getInventory().getItem(31).getType() != Material.AIR) {
                    handBack(player, e.getInventory().getItem(31));
                }
            }
        } else if(e.getInventory().getName().equalsIgnoreCase(publicWheels.selectItemToRollName)) {
            if(e.getInventory().getItem(31) != null) {
                if (e.getInventory().getItem(31).getType() != Material.AIR) {
                    handBack(player, e.getInventory().getItem(31));
                }
            }
        }
    }

    // Puts the item into the player's inventory; if it is full, addItem returns the leftovers and
    // they are dropped at the player's feet.
    public static void handBack(Player player, ItemStack item) {
        player.getInventory().addItem(item).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
    }
}
