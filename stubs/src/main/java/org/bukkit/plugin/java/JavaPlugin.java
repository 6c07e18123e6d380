// Stand-in for Bukkit's JavaPlugin (host stand-in, not the real server API). standin.Host sets it up.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private String name;
    private File dataFolder;
    private Map<String, PluginCommand> commands;
    private FileConfiguration config;
    private boolean enabled;

    /**
     * The host calls this public init before enabling the plugin, whereas Bukkit's loader sets
     * plugins up through its own non-public init.
     */
    public void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.commands = commands;
    }

    public void onEnable() { }

    public void onDisable() { }

    @Override
    public String getName() { return name; }

    @Override
    public boolean isEnabled() { return enabled; }

    /** Turns the plugin on or off, calling onEnable or onDisable. */
    public void setEnabled(boolean value) {
        if (enabled != value) {
            enabled = value;
            if (value) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public Server getServer() { return server; }

    public PluginCommand getCommand(String command) { return commands.get(command); }

    public FileConfiguration getConfig() {
        if (config == null) {
            Map<String, Object> values = null;
            File file = new File(dataFolder, "config.yml");
            try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                if (file.exists()) {
                    try (Reader reader = Files.newBufferedReader(file.toPath())) {
                        values = new Yaml().load(reader);
                    }
                }
                config = new FileConfiguration(defaults == null ? null : new Yaml().load(defaults), values);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            server.print("SEVERE: could not save config.yml: " + e);
        }
    }
}
