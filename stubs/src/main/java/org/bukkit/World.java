// Stand-in for Bukkit's World (host stand-in, not the real server API): a dropped item is printed.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    private final Server server;

    World(Server server) { this.server = server; }

    /**
     * Only prints here; Bukkit spawns an item entity.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        server.print("world: " + item + " dropped at " + location);
    }
}
