// Stand-in for Bukkit's InventoryType (host stand-in, not the real server API): only its slot types.
package org.bukkit.event.inventory;

public final class InventoryType {
    private InventoryType() { }

    public enum SlotType { CONTAINER, OUTSIDE }
}
