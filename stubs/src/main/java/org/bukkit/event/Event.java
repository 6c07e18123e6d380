// Stand-in for Bukkit's Event (host stand-in, not the real server API).
package org.bukkit.event;

public abstract class Event { }
