package me.selnelio.casinowheel;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;

import de.bwaldvogel.mongo.MongoServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import org.bson.Document;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

import standin.Host;
import standin.MongoStandIn;

/**
 * The host stand-in with this plugin loaded from its own classes and plugin.yml, over a MongoDB
 * stand-in on a free port; config is YAML written over the plugin's config.yml defaults.
 */
class Harness implements AutoCloseable {
    /**
     * Port 0 takes any free port, and the link is built from the port actually bound.
     */
    final MongoServer mongo = MongoStandIn.start(0);
    final String link = "mongodb://127.0.0.1:" + mongo.getLocalAddress().getPort();
    final MongoClient client = MongoClients.create(link);
    final File folder;
    final Host host;
    final JavaPlugin plugin;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Harness(String config) throws Exception {
        folder = Files.createTempDirectory("casinowheel").toFile();
        File file = new File(folder, "plugins/CasinoWheel/config.yml");
        file.getParentFile().mkdirs();
        // The test's own databaseLink wins. Otherwise the link is prepended so the plugin connects
        // to this server.
        Files.writeString(file.toPath(), (config.contains("databaseLink") ? "" : "databaseLink: '" + link + "'\n") + config);
        host = new Host(folder, new PrintStream(out, true, UTF_8));
        // The plugin and its plugin.yml load from the same location the test classes see
        // CasinoWheel in.
        plugin = host.load(new File(CasinoWheel.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        host.enable();
    }

    Harness() throws Exception { this(""); }

    /** Runs console lines and returns what they printed. */
    String run(String... lines) {
        // printed() only grows, so each call returns just the output after its own starting
        // offset.
        int start = printed().length();
        for (String line : lines) {
            host.run(line);
        }
        return printed().substring(start);
    }

    String printed() { return out.toString(UTF_8); }

    /** Opens CREATE WHEEL for the player. */
    String create(String player) {
        // Slot 20 of WHEELS opens SEE & CREATE, and slot 20 there opens CREATE WHEEL.
        return run("cmd " + player + " wheel", "click " + player + " 20", "click " + player + " 20");
    }

    /** Publishes the item at a raw slot of the player's inventory and closes the menu. */
    String publish(String player, int rawSlot) {
        create(player);
        return confirm(player, rawSlot) + run("close " + player);
    }

    /** The sender stakes the item at a raw slot against the public wheel in the given slot. */
    String request(String sender, int wheelSlot, int rawSlot) {
        // Slot 24 of WHEELS opens PUBLIC WHEELS. Slot 10 is its first listed item.
        run("cmd " + sender + " wheel", "click " + sender + " 24", "click " + sender + " " + wheelSlot);
        return confirm(sender, rawSlot);
    }

    /** Bob stakes his pickaxe "Digger" against Alice's published, enchanted diamond sword. */
    String requestSwordForPickaxe() {
        run("join Alice", "join Bob", "give Alice diamond_sword 1 0 ench=16:5", "give Bob diamond_pickaxe 1 0 name=Digger");
        publish("Alice", 81);
        return request("Bob", 10, 81);
    }

    /** The stored collect list of a player, by item type. */
    List<String> collectList(String player) {
        // Collect lists are keyed by the player's UUID string. No document means an empty list.
        Document stored = collectable().find(Filters.eq("_id", Server.uuidOf(player).toString())).first();
        return stored == null ? List.of() : stored.getList("items", Document.class).stream().map(item -> item.getString("type")).toList();
    }

    /** Picks up the item at a raw slot of the player's inventory, puts it in slot 31 and clicks slot 20. */
    String confirm(String player, int rawSlot) {
        // In a 54-slot view, raw slots 54 to 80 are storage and 81 to 89 the hotbar, so 81 is the
        // first hotbar slot.
        return run("click " + player + " " + rawSlot, "click " + player + " 31", "click " + player + " 20");
    }

    /** The title of the last inventory the output shows opened. */
    static String lastOpened(String output) {
        // Every match is read so the last one wins. With no match the result is null.
        Matcher opened = Pattern.compile("opens (.*) \\(\\d+ slots\\)").matcher(output);
        String title = null;
        while (opened.find()) {
            title = opened.group(1);
        }
        return title;
    }

    /** A head whose look comes from a texture, made the way the plugin makes one. */
    void giveTexturedHead(String player, String texture) throws Exception {
        ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "");
        profile.getProperties().put("textures", new Property("textures", texture));
        // The profile carrying the texture is written into the meta's profile field by reflection.
        Field field = SkullMeta.class.getDeclaredField("profile");
        field.setAccessible(true);
        field.set(meta, profile);
        head.setItemMeta(meta);
        host.getServer().getPlayerExact(player).getInventory().addItem(head);
    }

    MongoCollection<Document> published() { return client.getDatabase("published").getCollection("items"); }

    MongoCollection<Document> collectable() { return client.getDatabase("userdata").getCollection("collectableItems"); }

    @Override
    public void close() throws Exception {
        // The host stops first so the plugin disables before any client is closed.
        host.run("stop");
        // Read through the loaded plugin's own class rather than through CasinoWheel. It is null
        // when no connection was made.
        Object pluginClient = plugin.getClass().getField("mongoClient").get(null);
        if (pluginClient != null) {
            ((MongoClient) pluginClient).close();
        }
        client.close();
        // The server goes down last, after both clients are closed.
        mongo.shutdownNow();
    }
}
