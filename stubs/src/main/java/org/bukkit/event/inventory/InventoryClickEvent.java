// Stand-in for Bukkit's InventoryClickEvent (host stand-in, not the real server API).
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final Player who;
    private final Inventory top;
    private final Inventory clicked;
    private final int slot;
    private final int rawSlot;
    private final ItemStack current;
    private boolean cancelled;

    public InventoryClickEvent(Player who, Inventory top, Inventory clicked, int slot, int rawSlot) {
        this.who = who;
        this.top = top;
        this.clicked = clicked;
        this.slot = slot;
        this.rawSlot = rawSlot;
        this.current = clicked == null ? null : clicked.getItem(slot) == null ? new ItemStack(Material.AIR) : clicked.getItem(slot);
    }

    public Player getWhoClicked() { return who; }

    public Inventory getInventory() { return top; }

    public Inventory getClickedInventory() { return clicked; }

    public int getSlot() { return slot; }

    public int getRawSlot() { return rawSlot; }

    /**
     * This stub gives only CONTAINER or OUTSIDE; Bukkit also reports QUICKBAR, ARMOR, RESULT and
     * others, e.g. QUICKBAR for a hotbar click.
     */
    public InventoryType.SlotType getSlotType() {
        return clicked == null ? InventoryType.SlotType.OUTSIDE : InventoryType.SlotType.CONTAINER;
    }

    /** An empty slot reads as AIR, outside as null. */
    public ItemStack getCurrentItem() { return current; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
