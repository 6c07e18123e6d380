// Stand-in for Bukkit's ItemMeta (host stand-in, not the real server API): name, lore, enchantments.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { this.displayName = name; }

    public boolean hasDisplayName() { return displayName != null; }

    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    /** An empty lore is no lore. */
    public void setLore(List<String> lines) { this.lore = lines == null || lines.isEmpty() ? null : new ArrayList<>(lines); }

    /**
     * This stub ignores ignoreLevelRestriction and always returns true, whereas Bukkit keeps
     * levels within the enchantment's range unless the flag is set, and returns false when nothing
     * changed.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(Objects.requireNonNull(enchantment), level);
        return true;
    }

    public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

    public boolean sameAs(ItemMeta other) {
        return getClass() == other.getClass() && Objects.equals(displayName, other.displayName)
                && Objects.equals(lore, other.lore) && enchants.equals(other.enchants);
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.enchants = new LinkedHashMap<>(enchants);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " lore[" + String.join(" | ", lore) + "]")
                + (enchants.isEmpty() ? "" : " ench" + enchants);
    }
}
