// Stand-in for Bukkit's Inventory (host stand-in, not the real server API): a titled row of slots.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final String title;
    private final ItemStack[] slots;

    public Inventory(int size, String title) {
        this.title = title;
        this.slots = new ItemStack[size];
    }

    public String getName() { return title; }

    public int getSize() { return slots.length; }

    /** An empty slot reads null. */
    public ItemStack getItem(int index) { return slots[index]; }

    /** Setting null or AIR empties the slot; the inventory keeps its own copy. */
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /**
     * Items past the size are dropped here, whereas Bukkit throws IllegalArgumentException.
     */
    public void setContents(ItemStack[] items) {
        for (int i = 0; i < slots.length; i++) {
            setItem(i, i < items.length ? items[i] : null);
        }
    }

    /** The title, then each non-empty slot on a line of its own. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(title + " (" + slots.length + " slots)");
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                text.append("\n    ").append(i).append(": ").append(slots[i]);
            }
        }
        return text.toString();
    }
}
