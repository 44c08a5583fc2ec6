/*
 * Tests the betterbees command through a Harness that turns update checks off, with a fresh server
 * in a new temp folder for each test. Each test dispatches commands as a player or as the console,
 * then checks the colour-stripped messages that sender collected. The paste test also drains the
 * scheduler, then checks the layout of the report line it logs.
 */
package com.selnebex.betterbees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.Sound;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;

class CommandTest {
    @TempDir
    Path dir;
    /**
     * Rebuilt before each test and shut down after it, so no players, permissions or config edits
     * carry over between tests.
     */
    Harness h;

    /** No update check: its failure, logged from another thread, would land among the console lines read here. */
    @BeforeEach
    void start() throws Exception { h = new Harness(dir, Collections.singletonMap("Updates.Check-updates", false), "NBTAPI"); }

    @AfterEach
    void stop() { h.close(); }

    @Test
    void withoutAdminPermissionOnlyTheNoPermissionText() {
        StandInPlayer player = h.server.join("Steve");
        h.server.dispatchCommand(player, "betterbees reload");
        // The list holds exactly one line, so this also proves no help text follows the refusal.
        assertEquals(Collections.singletonList("BetterBees v1.0.0: you don't have permission to use this command."), Harness.plain(player.messages));
    }

    @Test
    void helpForNoArgumentAndForAnUnknownOne() {
        h.server.dispatchCommand(h.server.getConsoleSender(), "betterbees");
        h.server.dispatchCommand(h.server.getConsoleSender(), "betterbees bzz");
        List<String> console = h.console();
        // Each dispatch logs the help block as one console message, so the last two entries must
        // match and nothing else may be logged after the second.
        String help = console.get(console.size() - 1);
        assertTrue(help.startsWith("------------ BetterBees v1.0.0 ------------\n/betterbees help"), help);
        assertEquals(help, console.get(console.size() - 2));
    }

    @Test
    void reloadAppliesTheChangedFile() throws Exception {
        StandInPlayer boss = h.server.join("Boss");
        boss.addPermission("bees.boss");
        Map<String, Object> config = new HashMap<>();
        config.put("Options.Bees.Path-to-hive.Color", "00ff00");
        config.put("Options.Permissions.Admin-permission", "bees.boss");
        config.put("Messages.Commands.Reloaded", "&aBees reloaded");
        // The file changes after enabling, so the running plugin keeps its old admin permission
        // until reload; the first help below is refused.
        h.setConfig(config);
        h.server.dispatchCommand(boss, "betterbees help");
        assertTrue(boss.messages.get(0).contains("you don't have permission"));
        h.server.dispatchCommand(h.server.getConsoleSender(), "betterbees reload");
        assertTrue(h.console().contains("Bees reloaded"));
        // Reload also re-parses the path colours: "00ff00" becomes 0x00ff00.
        assertEquals(Color.fromRGB(0x00ff00), h.plugin.hivePathColor);
        h.server.dispatchCommand(boss, "betterbees help");
        // Index 1 is the reply to the second help, sent after reload, and shows Boss now has the
        // admin permission.
        assertTrue(boss.messages.get(1).contains("BetterBees v1.0.0"));
    }

    @Test
    void pasteSendsTheEncodedReportAndNotifiesAPlayer() throws Exception {
        StandInPlayer admin = h.server.join("Admin");
        admin.setOp(true);
        h.server.dispatchCommand(admin, "betterbees paste");
        // Drained before reading, because the assertions below expect the report already logged.
        h.server.getScheduler().drain();
        // Raw messages keep colour codes; h.console() has the same entries in the same order, so
        // the index found there points at the same line here.
        List<String> console = h.server.getConsoleSender().messages;
        int at = h.console().indexOf("[BetterBees] Requested data by Admin, share this with the developer:");
        String line = console.get(at + 1);
        assertTrue(line.startsWith("\u00a7e"));
        // Layout: "§e", a digit count d, a number of d digits, a payload, then the number again
        // and "A". For "§e13<payload>3A", char 2 is '1', so d = 1, times = "3" and passes = 3.
        int digits = line.charAt(2) - '0';
        String times = line.substring(3, 3 + digits);
        int passes = Integer.parseInt(times);
        assertTrue(passes >= 1 && passes <= 10 && times.length() == digits, line);
        assertTrue(line.endsWith(times + "A"), line);
        // The text between the leading number and the trailing number plus "A" must be 100 or more
        // Base64 characters.
        assertTrue(line.substring(3 + digits, line.length() - times.length() - 1).matches("[A-Za-z0-9+/=]{100,}"), line);
        assertEquals(Collections.singletonList(Sound.ENTITY_EXPERIENCE_ORB_PICKUP), admin.sounds);
        assertEquals(Collections.singletonList("Required data has been sent to console! Share it with the developer."), Harness.plain(admin.messages));
    }
}
