// Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile: name, version, main class and
// commands, read from plugin.yml with SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name, version, main;
    private final Map<String, Object> commands;

    public PluginDescriptionFile(String name, String version, String main) {
        this(name, version, main, Collections.emptyMap());
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        this((Map<String, Object>) new Yaml().load(stream));
    }

    @SuppressWarnings("unchecked")
    private PluginDescriptionFile(Map<String, Object> yaml) {
        // Missing keys become the text "null" here, unlike Bukkit, which throws
        // InvalidDescriptionException when name, version or main is absent.
        this(String.valueOf(yaml.get("name")), String.valueOf(yaml.get("version")), String.valueOf(yaml.get("main")),
                yaml.get("commands") == null ? Collections.emptyMap() : (Map<String, Object>) yaml.get("commands"));
    }

    private PluginDescriptionFile(String name, String version, String main, Map<String, Object> commands) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.commands = commands;
    }

    public String getName() { return name; }

    public String getVersion() { return version; }

    public String getMain() { return main; }

    public Map<String, Object> getCommands() { return commands; }
}
