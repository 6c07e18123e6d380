// Stand-in for Bukkit's PlayerInventory (host stand-in, not the real server API): 36 slots, hotbar 0-8.
package org.bukkit.inventory;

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

    /** Each item goes into the first empty slot; with none left, it is not added. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            if (firstEmpty() != -1) {
                setItem(firstEmpty(), item);
            }
        }
    }
}
