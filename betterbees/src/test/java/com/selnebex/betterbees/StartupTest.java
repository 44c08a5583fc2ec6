/*
 * Tests plugin startup, each test with its own temp folder as the server root, where config.yml
 * lies in plugins/BetterBees. The tests cover a plain start (config written, hooks logged, flag
 * and command registered, goodbye on close), auto-update of an older config, the fallback for a
 * bad path colour, and refusal to start without NBTAPI.
 */
package com.selnebex.betterbees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;
import standin.WorldGuardStandIn;

class StartupTest {
    @TempDir
    Path dir;

    @Test
    void enablesWritesConfigRegistersFlagAndSaysGoodbye() throws Exception {
        // Not in try-with-resources, because the test closes it itself to read the disable
        // message.
        Harness h = new Harness(dir, Collections.emptyMap(), "NBTAPI", "WorldGuard");
        assertTrue(h.plugin.isEnabled());
        assertTrue(h.console().contains("[BetterBees]    Running plugin BetterBees v1.0.0"));
        assertTrue(h.console().contains("[BetterBees] WorldGuard hooked!"));
        assertNotNull(((WorldGuardStandIn) h.server.getPluginManager().getPlugin("WorldGuard")).flags.get("betterbees-can-interact"));
        YamlConfiguration written = h.configOnDisk();
        // The default "ebdc13" is red 235, green 220, blue 19, which is 0xebdc13 below.
        assertEquals("ebdc13", written.getString("Options.Bees.Path-to-hive.Color"));
        assertTrue(written.getBoolean("Updates.Check-updates"));
        assertEquals(Color.fromRGB(0xebdc13), h.plugin.hivePathColor);
        assertNotNull(h.server.getPluginCommand("betterbees").getExecutor());
        h.close();
        // Console messages stay readable after shutdown, so the goodbye line can be checked.
        assertTrue(h.console().contains("[BetterBees] Plugin has been disabled!"));
    }

    @Test
    void autoUpdateAddsMissingKeysAndForcesTheWorldGuardHookOnce() throws Exception {
        // Written before the Harness starts, so saveResource keeps this file instead of the
        // bundled default.
        File config = new File(dir.toFile(), "plugins/BetterBees/config.yml");
        Files.createDirectories(config.getParentFile().toPath());
        YamlConfiguration old = new YamlConfiguration();
        // The old file switches the WorldGuard hook off, yet after startup it reads true.
        old.set("Options.Hooks.WorldGuard.Hook", false);
        old.set("Options.Bees.Path-to-hive.Time", 7);
        old.save(config);
        try (Harness h = new Harness(new StandInServer(dir.toFile()), Collections.emptyMap(), "NBTAPI")) {
            YamlConfiguration updated = h.configOnDisk();
            assertTrue(updated.getBoolean("Options.Hooks.WorldGuard.Hook"));
            assertTrue(updated.contains("Options.Hooks.WorldGuard.Default-value"));
            // The default 0 means a lost key would fail here; the user's 7 must survive the
            // update.
            assertEquals(7, updated.getInt("Options.Bees.Path-to-hive.Time", 0));
            // Absent from the old file, so auto-update added its default.
            assertEquals("eb2113", updated.getString("Options.Bees.Path-to-flower.Color"));
            assertTrue(h.console().contains("[BetterBees] [Auto-update] Adding default configuration in path: Options.Debug-mode"));
        }
    }

    @Test
    void badPathColourFallsBackToTheDefault() throws Exception {
        Map<String, Object> config = new HashMap<>();
        // "fff" has only three digits, so the hive colour falls back to 235, 220, 19 and a warning
        // is logged; "#00ff00" is accepted once '#' is removed.
        config.put("Options.Bees.Path-to-hive.Color", "fff");
        config.put("Options.Bees.Path-to-flower.Color", "#00ff00");
        try (Harness h = new Harness(dir, config, "NBTAPI")) {
            assertEquals(Color.fromRGB(235, 220, 19), h.plugin.hivePathColor);
            assertEquals(Color.fromRGB(0x00ff00), h.plugin.flowerPathColor);
            assertTrue(h.console().contains("[BetterBees] Color in 'Options.Bees.Path-to-hive.Color' path is not valid. Using default color.."));
        }
    }

    @Test
    void refusesToRunWithoutNbtApi() throws Exception {
        StandInServer server = new StandInServer(dir.toFile());
        // NBTAPI is never started here. enable returns the plugin it was given.
        BetterBees plugin = (BetterBees) server.enable(server.loadPlugin());
        assertFalse(plugin.isEnabled());
        assertTrue(Harness.plain(server.getConsoleSender().messages).contains("[BetterBees] This plugin requires NBTAPI. It's needed for this plugin to work."));
        // No config.yml is written, so the NBTAPI check stops enabling before any file is saved.
        assertFalse(new File(dir.toFile(), "plugins/BetterBees/config.yml").exists());
        server.shutdown();
    }
}
