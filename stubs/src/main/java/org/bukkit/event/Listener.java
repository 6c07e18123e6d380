// Stand-in for Bukkit's Listener (host stand-in, not the real server API).
package org.bukkit.event;

public interface Listener { }
