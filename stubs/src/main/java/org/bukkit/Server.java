// Stand-in for the Minecraft server behind Bukkit (host stand-in, not the real server): players, the
// console, plugins, events and virtual time. standin.Host drives it from console lines.
package org.bukkit;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PrintStream out;
    private final Map<String, Player> online = new HashMap<>();
    private final Map<UUID, String> names = new HashMap<>();
    private final Map<UUID, PlayerInventory> inventories = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final World world = new World(this);

    public Server(PrintStream out) { this.out = out; }

    /** Prints one host line, stamped with the current tick, colour codes stripped. */
    public synchronized void print(String line) {
        out.println("[" + scheduler.now() + "] " + ChatColor.stripColor(line));
        out.flush();
    }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public World getWorld() { return world; }

    /** A fixed UUID per name, the offline-mode rule. */
    public static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public synchronized Player join(String name) {
        UUID uuid = uuidOf(name);
        names.put(uuid, name);
        Player player = new Player(this, name, uuid, inventories.computeIfAbsent(uuid, u -> new PlayerInventory()));
        online.put(name.toLowerCase(), player);
        return player;
    }

    public synchronized void leave(Player player) { online.remove(player.getName().toLowerCase()); }

    public synchronized Player getPlayerExact(String name) { return online.get(name.toLowerCase()); }

    public synchronized Player getPlayer(UUID uuid) {
        return online.values().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    public synchronized OfflinePlayer getOfflinePlayer(UUID uuid) { return new OfflinePlayer(uuid, names.get(uuid)); }

    /**
     * This stub always builds the offline-mode UUID from the name, whereas a server in online mode
     * looks up the UUID for that name.
     */
    public synchronized OfflinePlayer getOfflinePlayer(String name) {
        names.putIfAbsent(uuidOf(name), name);
        return new OfflinePlayer(uuidOf(name), name);
    }
}
