// Stand-in for Bukkit's NPC (host stand-in, not the real server API): a named non-player character.
package org.bukkit.entity;

public class NPC extends Entity {
    public NPC(String name) { super(name); }
}
