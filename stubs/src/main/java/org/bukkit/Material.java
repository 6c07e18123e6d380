// Stand-in for Bukkit's Material (host stand-in, not the real server API): the items the plugin and its config name.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, DIAMOND_SWORD, DIAMOND_PICKAXE, GOLDEN_APPLE,
    SKULL_ITEM, STAINED_GLASS_PANE, EYE_OF_ENDER, CHEST, SIGN, MAGMA_CREAM, SLIME_BALL, BARRIER, ANVIL,
    REDSTONE_TORCH_ON, ENDER_PEARL, ENDER_CHEST, RABBIT_HIDE, HOPPER;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
