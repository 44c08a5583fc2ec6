// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: values at dotted paths in
// nested maps, with defaults, written as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration implements ConfigurationSection {
    protected Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() { return options; }

    private static Object find(Map<String, Object> map, String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> map, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = map.get(keys[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                map.put(keys[i], next);
            }
            map = (Map<String, Object>) next;
        }
        if (value == null) map.remove(keys[keys.length - 1]);
        else map.put(keys[keys.length - 1], value);
    }

    public Object get(String path) {
        Object value = find(root, path);
        return value != null ? value : find(defaults, path);
    }

    public Object get(String path, Object def) {
        Object value = find(root, path);
        return value != null ? value : def;
    }

    public boolean contains(String path) { return get(path) != null; }

    public boolean isSet(String path) { return find(root, path) != null; }

    public void set(String path, Object value) { put(root, path, value); }

    public void addDefault(String path, Object value) { put(defaults, path, value); }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public String getString(String path, String def) {
        Object value = get(path, def);
        return value == null ? null : value.toString();
    }

    /**
     * Ignores a default set by addDefault here; Bukkit's getBoolean(path) falls back to a Boolean
     * default before false.
     */
    public boolean getBoolean(String path) { return getBoolean(path, false); }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public int getInt(String path, int def) {
        Object value = get(path, def);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public List<String> getStringList(String path) {
        Object value = get(path);
        List<String> list = new ArrayList<>();
        if (value instanceof List) {
            for (Object entry : (List<?>) value) {
                if (entry != null) list.add(entry.toString());
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        if (path.isEmpty()) return this;
        Object value = get(path);
        return value instanceof Map ? deep -> keys(castMap(value), "", deep) : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object map) { return (Map<String, Object>) map; }

    /**
     * Defaults are left out here, unlike Bukkit, which adds the default keys when copyDefaults is
     * on.
     */
    @Override
    public Set<String> getKeys(boolean deep) { return keys(root, "", deep); }

    private static Set<String> keys(Map<String, Object> map, String prefix, boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(prefix + entry.getKey());
            if (deep && entry.getValue() instanceof Map) {
                keys.addAll(keys(castMap(entry.getValue()), prefix + entry.getKey() + ".", true));
            }
        }
        return Collections.unmodifiableSet(keys);
    }

    public String saveToString() {
        if (options.copyDefaults()) {
            for (String path : keys(defaults, "", true)) {
                if (!(find(defaults, path) instanceof Map) && !isSet(path)) set(path, find(defaults, path));
            }
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setAllowUnicode(true);
        StringBuilder text = new StringBuilder();
        if (options.header() != null) {
            for (String line : options.header().split("\n", -1)) text.append("# ").append(line).append('\n');
            text.append('\n');
        }
        return text.append(root.isEmpty() ? "" : new Yaml(dumperOptions).dump(root)).toString();
    }

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) Files.createDirectories(file.getParentFile().toPath());
        try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
            writer.write(saveToString());
        }
    }
}
