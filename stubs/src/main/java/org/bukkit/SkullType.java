// Stand-in for Bukkit's SkullType (host stand-in, not the real server API); PLAYER is data value 3.
package org.bukkit;

public enum SkullType { SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER }
