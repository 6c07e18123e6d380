// Stand-in for Bukkit's PlayerQuitEvent (host stand-in, not the real server API).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(Player player) { super(player); }
}
