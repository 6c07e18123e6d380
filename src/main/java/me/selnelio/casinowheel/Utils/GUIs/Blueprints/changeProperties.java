package me.selnelio.casinowheel.Utils.GUIs.Blueprints;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Sets names and lore on the caller's own stacks, and places stacks into menu arrays.
 */
public class changeProperties {

    /**
     * Changes the caller's stack in place. The edited meta only takes effect once it is set back
     * on the stack.
     */
    public static void setNameAndLore(String name, List<String> lore, ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
    }

    // Returns the same stack it was given, now renamed.
    public static ItemStack setName(String name, ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    public static void setMenuIndex(int index, ItemStack item, ItemStack[] menu) {
        menu[index] = item;
    }

    /**
     * Every listed slot gets the same stack instance. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void setMenuIndexes(Integer[] indexes, ItemStack item, ItemStack[] menu) {
        for(Integer index : indexes) {
            menu[index] = item;
        }
    }
}
