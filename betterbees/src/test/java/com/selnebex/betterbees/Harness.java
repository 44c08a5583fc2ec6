/*
 * Builds a running BetterBees for a test. It starts the named plugins, loads BetterBees, copies
 * the bundled config.yml, applies the overrides and only then enables, so the plugin starts with
 * them. After that, setConfig changes only the file until reload dispatches the command. close
 * shuts the server down, so a Harness fits try-with-resources.
 */
package com.selnebex.betterbees;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

import standin.StandInServer;

/** Starts the plugin in the stand-in server, as its start does, with config.yml edited first. */
final class Harness implements AutoCloseable {
    final StandInServer server;
    final BetterBees plugin;
    private final File configFile;

    Harness(Path dir, Map<String, Object> config, String... standIns) throws Exception {
        this(new StandInServer(dir.toFile()), config, standIns);
    }

    Harness(StandInServer server, Map<String, Object> config, String... standIns) throws Exception {
        this.server = server;
        // Started before BetterBees loads, so they are present when it enables and looks for them.
        for (String name : standIns) server.startStandIn(name);
        plugin = (BetterBees) server.loadPlugin();
        configFile = new File(plugin.getDataFolder(), "config.yml");
        // With replace false, an existing config.yml in the data folder is kept, as the
        // StartupTest file written in advance relies on.
        plugin.saveResource("config.yml", false);
        setConfig(config);
        server.enable(plugin);
    }

    void setConfig(Map<String, Object> values) throws IOException {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(configFile);
        // Keys are dotted paths, so "Options.Bees.Path-to-hive.Color" sets a nested value; keys
        // not in the map keep their values.
        values.forEach(yaml::set);
        yaml.save(configFile);
    }

    YamlConfiguration configOnDisk() { return YamlConfiguration.loadConfiguration(configFile); }

    /** Changes config.yml and runs /betterbees reload from the console. */
    void reload(Map<String, Object> values) throws IOException {
        setConfig(values);
        server.dispatchCommand(server.getConsoleSender(), "betterbees reload");
    }

    static List<String> plain(List<String> messages) {
        return messages.stream().map(ChatColor::stripColor).collect(Collectors.toList());
    }

    /**
     * A new stripped copy on each call, so messages logged later are not in a list taken earlier.
     */
    List<String> console() { return plain(server.getConsoleSender().messages); }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 s, then throws AssertionError, so a check that never
        // succeeds fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            Thread.sleep(20);
        }
    }

    @Override
    public void close() { server.shutdown(); }
}
