// Stand-in for Bukkit's Player (host stand-in, not the real server API): chat, sounds and inventories
// are printed by the host; click() is how the host's console clicks a slot.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    private final Server server;
    private final UUID uuid;
    private final PlayerInventory inventory;
    private Inventory open;
    private ItemStack cursor;

    public Player(Server server, String name, UUID uuid, PlayerInventory inventory) {
        super(name);
        this.server = server;
        this.uuid = uuid;
        this.inventory = inventory;
    }

    public UUID getUniqueId() { return uuid; }

    @Override
    public void sendMessage(String message) { server.print(getName() + "> " + message); }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        /** The plain text, then the commands its parts run when clicked. */
        public void sendMessage(BaseComponent component) {
            StringBuilder clicks = new StringBuilder();
            collectClicks(component, clicks);
            server.print(getName() + "> " + component.toPlainText() + clicks);
        }

        private void collectClicks(BaseComponent component, StringBuilder clicks) {
            if (component.getClickEvent() != null) {
                clicks.append("\n    click: ").append(component.getClickEvent().getValue());
            }
            if (component.getExtra() != null) {
                component.getExtra().forEach(extra -> collectClicks(extra, clicks));
            }
        }
    }

    /**
     * Location, volume and pitch are ignored; only the sound's name is printed.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print(getName() + " hears " + sound);
    }

    public PlayerInventory getInventory() { return inventory; }

    /** The open inventory on top, or the player's own when none is open. */
    public InventoryView getOpenInventory() { return new InventoryView(open == null ? inventory : open); }

    /** Opening an inventory closes the one open before. */
    public void openInventory(Inventory gui) {
        closeInventory();
        // Bukkit also fires an InventoryOpenEvent, which can cancel the open; this stub fires
        // none.
        open = gui;
        server.print(getName() + " opens " + gui);
    }

    /** Fires InventoryCloseEvent; what the cursor holds goes back into the player's inventory. */
    public void closeInventory() {
        if (open != null) {
            Inventory closed = open;
            open = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
        if (cursor != null) {
            inventory.addItem(cursor);
            cursor = null;
        }
    }

    /**
     * Does nothing here; Bukkit resends the inventory to the client.
     */
    public void updateInventory() { }

    public Location getLocation() { return new Location(getName() + "'s feet"); }

    public World getWorld() { return server.getWorld(); }

    /**
     * A click by raw slot: the open inventory's slots first, then the player's main slots 9-35, then the
     * hotbar 0-8; with nothing open, the raw slot is the player's own slot; anything else is outside. A
     * click nobody cancels swaps the cursor with the slot.
     */
    public void click(int rawSlot) {
        Inventory top = getOpenInventory().getTopInventory();
        int size = open == null ? 0 : open.getSize();
        Inventory clicked = null;
        int slot = rawSlot;
        if (rawSlot >= 0 && rawSlot < size) {
            clicked = open;
        } else if (rawSlot >= size && rawSlot < size + 36) {
            clicked = inventory;
            slot = open == null ? rawSlot : rawSlot - size < 27 ? rawSlot - size + 9 : rawSlot - size - 27;
        }
        InventoryClickEvent event = new InventoryClickEvent(this, top, clicked, slot, rawSlot);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && clicked != null) {
            ItemStack taken = clicked.getItem(slot);
            clicked.setItem(slot, cursor);
            cursor = taken;
        }
    }

    /** The player's own inventory by the raw slots a click takes, and the cursor. */
    public String describeInventory() {
        int size = open == null ? 0 : open.getSize();
        StringBuilder text = new StringBuilder(getName() + "'s inventory, by raw slot; cursor: " + cursor);
        for (int i = 0; i < 36; i++) {
            int slot = open == null ? i : i < 27 ? i + 9 : i - 27;
            if (inventory.getItem(slot) != null) {
                text.append("\n    ").append(size + i).append(": ").append(inventory.getItem(slot));
            }
        }
        return text.toString();
    }
}
