// Stand-in for Bukkit's Command (host stand-in, not the real server API).
package org.bukkit.command;

public class Command { }
