/*
 * When a player joins, it checks whether their UUID is in wheelRequestingLeave, which playerLeave
 * fills when someone quits with a roll request pending. If it is, the mark is cleared. Seven ticks
 * later the player gets a message and a sound saying an item waits in their collect menu.
 */
package me.selnelio.casinowheel.Events;

import me.selnelio.casinowheel.CasinoWheel;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class playerJoin implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();

        if(CasinoWheel.wheelRequestingLeave.contains(player.getUniqueId())){
            // The mark is removed before scheduling, so a later join sends no second notice.
            CasinoWheel.wheelRequestingLeave.remove(player.getUniqueId());
            CasinoWheel.getPlugin().getServer().getScheduler().runTaskLater(CasinoWheel.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    // Any language value other than "en" gets the Danish text.
                    if(CasinoWheel.language.equals("en")) { player.sendMessage(CasinoWheel.prefix+" §fYou've recieved an item, in your §6collect menu§f! This is because you left while requesting to roll against another player."); }
                    else { player.sendMessage(CasinoWheel.prefix+" §fDu har modtaget en item i din, §6HENT DINE ITEMS§f menu! Dette var fordi du leavede, mens du havde anmodet en anden spiller om at roll."); }
                    player.playSound(player.getLocation(), Sound.FIZZ, 3, 1);
                }
            },7L);
        }
    }
}
