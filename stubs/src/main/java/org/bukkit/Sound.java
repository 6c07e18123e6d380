// Stand-in for Bukkit's 1.8 Sound (host stand-in, not the real server API): the sounds the plugin plays.
package org.bukkit;

public enum Sound {
    ANVIL_BREAK, BAT_TAKEOFF, CHEST_CLOSE, CHEST_OPEN, CLICK, ENDERDRAGON_WINGS, FIREWORK_BLAST2,
    FIREWORK_LARGE_BLAST, FIZZ, ITEM_PICKUP, NOTE_PLING, ORB_PICKUP, ZOMBIE_DEATH
}
