// Stand-in for Bukkit's InventoryType (host stand-in, not the real server API): only its slot types.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST;

    public enum SlotType { CONTAINER, OUTSIDE }
}
