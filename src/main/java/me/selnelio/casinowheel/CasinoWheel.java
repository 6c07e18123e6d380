/*
 * Reads the plugin config into static fields that other classes read, creates a MongoDB client
 * from the configured link, then registers the wheel command and the event listeners. onEnable
 * runs loadConfig first and returns early if loadConfig disabled the plugin, so the command and
 * listeners are set up only when the client was created. The static lists and maps hold per-player
 * wheel state shared with other classes. getPlugin returns the running instance, which is null
 * before enable finishes and after disable.
 */
package me.selnelio.casinowheel;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.selnelio.casinowheel.Commands.wheel;
import me.selnelio.casinowheel.Events.EntityClicked;
import me.selnelio.casinowheel.Events.onClose;
import me.selnelio.casinowheel.Events.playerJoin;
import me.selnelio.casinowheel.Events.playerLeave;
import me.selnelio.casinowheel.Utils.GUIs.Events.GUIClick;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class CasinoWheel extends JavaPlugin {

    /**
     * These defaults hold only until loadConfig overwrites them from the config on enable.
     */
    public static String prefix = "";
    public static String consolePrefix = "[CONSOLEWHEEL]";
    /**
     * Stays null when the config has no NPCName, and then EntityClicked is never registered.
     */
    public static String NPCName = null;
    public static Integer timer = 5;
    public static Boolean slowdown = true;
    public static Integer rounds1 = 45;
    public static Integer rounds2 = 85;
    public static List<String> allowed_items = new ArrayList<>();
    public static String language = "en";
    public static Integer max_amount_of_items = 3;
    // The collect click's task removes players off the main thread, so the list is synchronized.
    public static List<Player> collectClicked = Collections.synchronizedList(new ArrayList<>());
    public static List<String> info_sign = new ArrayList<>();
    public static HashMap<Player, String> publicWheelSelecting = new HashMap<>();
    public static HashMap<UUID, Document> publicWheelRequesting = new HashMap<>();
    public static ArrayList<UUID> wheelRequestingLeave = new ArrayList<>();
    public static HashMap<ObjectId, ItemStack> showItem = new HashMap<>();
    /**
     * Set in onEnable only after loadConfig succeeds, so getPlugin returns null while the config
     * is loading.
     */
    private static Plugin plugin;
    public static MongoClient mongoClient;

    /**
     * Its cmd1 field names the command whose executor is set in onEnable.
     */
    private final wheel wheel = new wheel();


    @Override
    public void onEnable() {
        loadConfig();
        // loadConfig disables the plugin without a database, and then nothing more is set up.
        if(!isEnabled()) { return; }

        // Assigned after the enabled check, so a failed database setup leaves getPlugin returning
        // null.
        plugin = this;

        // loadConfig has already reset any value other than "en" or "da" to "en", so the else
        // branch is the Danish message.
        if(language.equals("en")){
            getServer().getConsoleSender().sendMessage(ChatColor.GREEN + getName() + " is now successfully loaded!");
        } else {
            getServer().getConsoleSender().sendMessage(ChatColor.GREEN + getName() + " er nu loadet!");
        }

        // -- Commands -- //
        getCommand(wheel.cmd1).setExecutor(wheel);

        // -- Events -- //
        if(NPCName != null) {
            getServer().getPluginManager().registerEvents(new EntityClicked(), this);
        }
        getServer().getPluginManager().registerEvents(new GUIClick(), this);
        getServer().getPluginManager().registerEvents(new playerLeave(), this);
        getServer().getPluginManager().registerEvents(new playerJoin(), this);
        getServer().getPluginManager().registerEvents(new onClose(), this);
    }

    @Override
    public void onDisable() {
        // Cleared first, so code that runs during shutdown gets null from getPlugin.
        plugin = null;
        // Closes the database client; onEnable makes a new one.
        if(mongoClient != null) { mongoClient.close(); }
        if(language.equals("en")) {
            getServer().getConsoleSender().sendMessage(ChatColor.RED + getName() + " is now diasbled!");
        } else {
            getServer().getConsoleSender().sendMessage(ChatColor.RED + getName() + " er nu slået fra!");
        }
    }

    public void loadConfig(){
        // - Copy missing defaults from the bundled config.yml - //
        getConfig().options().copyDefaults(true);

        // - Config Variables from Config.yml - //
        prefix = ((String) getConfig().get("prefix")).replace('&', '§');
        consolePrefix  = (String) getConfig().get("consolePrefix");
        slowdown = getConfig().getBoolean("slowdown");
        timer = getConfig().getInt("timer");
        rounds1 = getConfig().getInt("rounds1");
        rounds2 = getConfig().getInt("rounds2");
        NPCName = (String) getConfig().get("NPCName");
        language = (String) getConfig().get("language");
        // Any value other than "en" or "da" is logged and falls back to "en".
        if(!language.equals("en") && !language.equals("da")) {
            getServer().getConsoleSender().sendMessage(ChatColor.RED + " Language " + language + " is not a valid language, resetting to language \"en\"!");
            language = "en";
        }
        max_amount_of_items = getConfig().getInt("max_amount_of_items");
        // These unchecked casts treat the config lists as lists of strings.
        allowed_items = (List<String>) getConfig().getList("allowed_items");
        info_sign = (List<String>) getConfig().getList("info_sign");
        // Replaces each entry in place, so the stored info_sign list itself holds the converted
        // colour codes.
        for(int i = 0; i < info_sign.size(); i++) {
            info_sign.set(i, info_sign.get(i).replace('&', '§'));
        }
        String mongoClientLink = (String) getConfig().get("databaseLink");
        // An empty link or a failed client creation disables the plugin, and onEnable then skips
        // the rest of its setup.
        if(!mongoClientLink.isEmpty()) {
            try {
                mongoClient = MongoClients.create(mongoClientLink);
            } catch(Exception e) {
                getServer().getConsoleSender().sendMessage(ChatColor.RED + " Couldn't connect to MongoDB database... THIS IS REQUIRED FOR THE PLUGIN TO FUNCTION.");
                getServer().getPluginManager().disablePlugin(this);
            }
        } else {
            getServer().getConsoleSender().sendMessage(ChatColor.RED + " NO DATABASE WAS ENTERED IN THE CONFIG.YML, THIS IS REQUIRED FOR THE PLUGIN TO FUNCTION.");
            getServer().getPluginManager().disablePlugin(this);
        }

        // Runs even after a failed database setup, writing any copied defaults back to the config
        // file.
        saveConfig();
    }

    public static Plugin getPlugin() {
        return plugin;
    }
}
