// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration: loads a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        if (!file.isFile()) return configuration;
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            Object loaded = new Yaml().load(reader);
            // A top level that is not a map gives an empty configuration here; Bukkit logs it as
            // an error.
            configuration.root = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>();
        } catch (IOException | RuntimeException e) {
            // Sent to the console sender here; Bukkit logs it at SEVERE through
            // Bukkit.getLogger().
            Bukkit.getConsoleSender().sendMessage("Cannot load " + file + ": " + e);
        }
        return configuration;
    }
}
