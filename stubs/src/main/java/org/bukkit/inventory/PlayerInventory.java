// Stand-in for Bukkit's PlayerInventory (host stand-in, not the real server API): 36 slots, hotbar 0-8.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory extends Inventory {

    public PlayerInventory() { super(36, "container.inventory"); }

    public int firstEmpty() {
        for (int i = 0; i < getSize(); i++) {
            if (getItem(i) == null) {
                return i;
            }
        }
        return -1;
    }

    /** Each item goes into the first empty slot; those with none left come back, by their index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            if (firstEmpty() != -1) {
                setItem(firstEmpty(), items[i]);
            } else {
                left.put(i, items[i]);
            }
        }
        return left;
    }
}
