// Stand-in for the Minecraft server's program (not the real server): it loads the plugins in its
// plugins/ folder, enables them and takes console lines that act for players. After each line it runs
// virtual ticks until no task is left.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.NPC;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Host {
    static final String LINES = "lines: join NAME | quit NAME | give NAME MATERIAL [amount] [data] [name=TEXT]"
            + " [ench=ID:LEVEL] [owner=PLAYER] | npc NAME NPCNAME | cmd NAME wheel ... | click NAME RAWSLOT"
            + " | close NAME | show NAME | inv NAME | wait TICKS | stop";

    private record Registered(JavaPlugin plugin, PluginCommand command) { }

    private final Server server;
    private final File folder;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Registered> commands = new HashMap<>();

    public Host(File folder, PrintStream out) {
        this.folder = folder;
        this.server = new Server(out);
        Bukkit.setServer(server);
    }

    public Server getServer() { return server; }

    /** Loads the plugin in a jar or a classes folder that holds its plugin.yml; its own classes come first. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File source) throws Exception {
        // This loader is child-first: a class the plugin jar holds is defined from the jar even
        // when the host's class path has one of the same name, whereas Bukkit's plugin class
        // loader asks its parent first.
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, Host.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> found = findLoadedClass(name);
                    if (found == null && findResource(name.replace('.', '/') + ".class") != null) {
                        found = findClass(name);
                    }
                    return found != null ? found : super.loadClass(name, resolve);
                }
            }

            @Override
            public URL getResource(String name) {
                URL own = findResource(name);
                return own != null ? own : super.getResource(name);
            }
        };
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, PluginCommand> own = new HashMap<>();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            // Only each label and its NAME:label form are registered. Unlike Bukkit, this stub
            // ignores aliases and permissions in plugin.yml, and no permission check is made
            // before execute.
            declared.forEach((label, details) -> {
                PluginCommand command = new PluginCommand(details == null ? null : (String) details.get("usage"));
                own.put(label, command);
                commands.put(label.toLowerCase(), new Registered(plugin, command));
                commands.put(name.toLowerCase() + ":" + label.toLowerCase(), new Registered(plugin, command));
            });
        }
        plugin.init(server, name, new File(folder, "plugins/" + name), own);
        plugins.add(plugin);
        return plugin;
    }

    public void enable() {
        for (JavaPlugin plugin : plugins) {
            server.print("Enabling " + plugin.getName());
            plugin.setEnabled(true);
        }
        drain();
    }

    /** Runs ticks until no task is left. */
    public void drain() {
        while (server.getScheduler().hasTasks()) {
            server.getScheduler().tick();
        }
    }

    /** Acts on one console line, then runs the ticks it leads to; false after stop. */
    public boolean run(String line) {
        boolean more = true;
        try {
            more = execute(line.trim().split("\\s+"));
        } catch (RuntimeException e) {
            server.print("error in line \"" + line + "\": " + e);
        }
        drain();
        return more;
    }

    private boolean execute(String[] words) {
        Player player = words.length > 1 ? server.getPlayerExact(words[1]) : null;
        String verb = words[0];
        if (verb.equals("stop")) {
            for (JavaPlugin plugin : plugins) {
                server.print("Disabling " + plugin.getName());
                plugin.setEnabled(false);
            }
            return false;
        } else if (verb.equals("wait") && words.length == 2) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                server.getScheduler().tick();
            }
        } else if (verb.equals("join") && words.length == 2) {
            if (player != null) {
                server.print(words[1] + " is online already");
                return true;
            }
            server.print(words[1] + " joined the game");
            server.getPluginManager().callEvent(new PlayerJoinEvent(server.join(words[1])));
        } else if (words.length < 2 || !List.of("quit", "give", "npc", "cmd", "click", "close", "show", "inv").contains(verb)) {
            server.print("unknown line; " + LINES);
        } else if (player == null) {
            server.print(words[1] + " is not online");
        } else if (verb.equals("quit")) {
            player.closeInventory();
            server.getPluginManager().callEvent(new PlayerQuitEvent(player));
            server.leave(player);
            server.print(player.getName() + " left the game");
        } else if (verb.equals("give") && words.length > 2) {
            give(player, words);
        } else if (verb.equals("npc") && words.length == 3) {
            server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, new NPC(words[2])));
        } else if (verb.equals("cmd") && words.length > 2) {
            String label = words[2].startsWith("/") ? words[2].substring(1) : words[2];
            Registered registered = commands.get(label.toLowerCase());
            if (registered == null || !registered.plugin().isEnabled()) {
                player.sendMessage("Unknown command. Type \"/help\" for help.");
            } else {
                registered.command().execute(player, label, Arrays.copyOfRange(words, 3, words.length));
            }
        } else if (verb.equals("click") && words.length == 3) {
            player.click(Integer.parseInt(words[2]));
        } else if (verb.equals("close")) {
            player.closeInventory();
        } else if (verb.equals("show")) {
            server.print(player.getName() + " sees " + player.getOpenInventory().getTopInventory());
        } else if (verb.equals("inv")) {
            server.print(player.describeInventory());
        } else {
            server.print("unknown line; " + LINES);
        }
        return true;
    }

    /** give NAME MATERIAL [amount] [data] [name=TEXT] [ench=ID:LEVEL] [owner=PLAYER]; '_' in TEXT is a space. */
    private void give(Player player, String[] words) {
        Material material = Material.getMaterial(words[2].toUpperCase());
        if (material == null) {
            server.print("no such material: " + words[2]);
            return;
        }
        List<String> numbers = new ArrayList<>();
        Map<String, String> options = new HashMap<>();
        for (String word : Arrays.copyOfRange(words, 3, words.length)) {
            if (word.contains("=")) {
                options.put(word.substring(0, word.indexOf('=')), word.substring(word.indexOf('=') + 1));
            } else {
                numbers.add(word);
            }
        }
        ItemStack item = new ItemStack(material, numbers.isEmpty() ? 1 : Integer.parseInt(numbers.get(0)),
                numbers.size() < 2 ? 0 : Short.parseShort(numbers.get(1)));
        ItemMeta meta = item.getItemMeta();
        if (options.containsKey("name")) {
            meta.setDisplayName(options.get("name").replace('_', ' '));
        }
        if (options.containsKey("ench")) {
            String[] enchant = options.get("ench").split(":");
            Enchantment enchantment = Enchantment.getById(Integer.parseInt(enchant[0]));
            if (enchantment == null) {
                server.print("no such enchantment id: " + enchant[0]);
                return;
            }
            meta.addEnchant(enchantment, Integer.parseInt(enchant[1]), true);
        }
        if (options.containsKey("owner") && meta instanceof SkullMeta skull) {
            skull.setOwner(options.get("owner"));
        }
        item.setItemMeta(meta);
        player.getInventory().addItem(item);
        server.print(player.getName() + " was given " + item);
    }

    /** Arguments: the server folder (default "server") and, to start the MongoDB stand-in, its port. */
    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : "server");
        if (args.length > 1) {
            MongoStandIn.start(Integer.parseInt(args[1]));
            System.out.println("MongoDB stand-in listening on 127.0.0.1:" + args[1]);
        }
        Host host = new Host(folder, System.out);
        // This stub does not read depend or softdepend, so plugins load and enable in whatever
        // order listFiles gives. Bukkit orders plugins by their declared dependencies.
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            host.load(jar);
        }
        host.enable();
        System.out.println(LINES);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean echo = System.console() == null;
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            if (echo) {
                System.out.println("> " + line);
            }
            if (!host.run(line)) {
                break;
            }
        }
        System.exit(0);
    }
}
