package me.selnelio.casinowheel.Utils.GUIs.Blueprints;

import org.bukkit.inventory.ItemStack;

/**
 * Empty menu arrays: 54 slots for the menus, 45 for the roll inventory.
 */
public class empty {

    /**
     * 54 slots are six rows of nine.
     */
    public ItemStack[] createEmptyGui() {
        return new ItemStack[54];
    }

    /**
     * 45 slots are five rows of nine.
     */
    public ItemStack[] createEmptyRollGui() {
        return new ItemStack[45];
    }
}
