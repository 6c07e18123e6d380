// Stand-in for Bukkit's Enchantment (host stand-in, not the real server API): a few of the 1.8 ids.
package org.bukkit.enchantments;

import java.util.Map;

public class Enchantment {
    private static final Map<Integer, String> NAMES = Map.of(0, "PROTECTION_ENVIRONMENTAL", 16, "DAMAGE_ALL",
            19, "KNOCKBACK", 20, "FIRE_ASPECT", 32, "DIG_SPEED", 33, "SILK_TOUCH", 34, "DURABILITY",
            35, "LOOT_BONUS_BLOCKS");
    private static final Map<Integer, Enchantment> BY_ID = new java.util.HashMap<>();

    private final int id;

    private Enchantment(int id) { this.id = id; }

    public static synchronized Enchantment getById(int id) {
        // Ids outside these eight give null here; Bukkit 1.8 knows every vanilla id.
        return NAMES.containsKey(id) ? BY_ID.computeIfAbsent(id, Enchantment::new) : null;
    }

    public String getName() { return NAMES.get(id); }

    @Override
    public String toString() { return "Enchantment[" + id + ", " + getName() + "]"; }
}
