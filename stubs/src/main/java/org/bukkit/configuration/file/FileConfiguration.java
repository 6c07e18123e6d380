// Stand-in for Bukkit's YAML configuration (host stand-in, not the real server API): the file's values
// over the plugin jar's defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> defaults;
    private final Map<String, Object> values;
    private boolean copyDefaults;

    public FileConfiguration(Map<String, Object> defaults, Map<String, Object> values) {
        this.defaults = defaults == null ? new LinkedHashMap<>() : defaults;
        this.values = values == null ? new LinkedHashMap<>() : values;
    }

    public class Options {
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public Options options() { return new Options(); }

    /**
     * A path is one flat key in this stub, so a.b finds only a top-level key named a.b; Bukkit's
     * configuration splits paths on dots into nested sections.
     */
    public Object get(String path) { return values.containsKey(path) ? values.get(path) : defaults.get(path); }

    public boolean getBoolean(String path) { return get(path) instanceof Boolean value && value; }

    public int getInt(String path) { return get(path) instanceof Number value ? value.intValue() : 0; }

    public List<?> getList(String path) { return get(path) instanceof List<?> value ? value : null; }

    /** Writes the values, and with copyDefaults the defaults they lack. */
    public void save(File file) throws IOException {
        Map<String, Object> all = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
        all.putAll(values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(all));
    }
}
