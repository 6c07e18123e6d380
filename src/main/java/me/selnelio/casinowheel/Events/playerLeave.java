/*
 * On quit, it clears the player's in-memory wheel state: the collect cooldown, the public wheel
 * item list and the selecting entry, each keyed by the Player object. If a roll request is
 * pending, the staked "againstItem" is stored in the collect list and the request is dropped. The
 * player's UUID is then marked in wheelRequestingLeave so playerJoin can notify them on their next
 * join.
 */
package me.selnelio.casinowheel.Events;

import me.selnelio.casinowheel.CasinoWheel;
import me.selnelio.casinowheel.Utils.GUIs.publicWheels;
import me.selnelio.casinowheel.Utils.collect;

import org.bson.Document;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class playerLeave implements Listener {

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e){
        Player player = e.getPlayer();
        CasinoWheel.collectClicked.remove(player);
        if(publicWheels.itemsList.containsKey(player)){
            publicWheels.itemsList.remove(player);
        }
        if(CasinoWheel.publicWheelSelecting.get(player) != null) {
            CasinoWheel.publicWheelSelecting.remove(player);
        }

        // If a wheel is requesting, give the item back through the collect menu
        if(CasinoWheel.publicWheelRequesting.get(player.getUniqueId()) != null){

            // Add item
            Document doc = CasinoWheel.publicWheelRequesting.get(player.getUniqueId());
            ItemStack item = (ItemStack) doc.get("againstItem");
            // collect.addItem writes asynchronously and skips AIR, so the item reaches the
            // database after the player has gone.
            collect.addItem(item, player);


            CasinoWheel.publicWheelRequesting.remove(player.getUniqueId());

            // Check if player has already left while requesting, then return if so
            if(CasinoWheel.wheelRequestingLeave.contains(player.getUniqueId())){return;}
            // The contains check above keeps the UUID from being added twice when a mark from an
            // earlier leave is still present.
            CasinoWheel.wheelRequestingLeave.add(player.getUniqueId());
        }
    }
}
