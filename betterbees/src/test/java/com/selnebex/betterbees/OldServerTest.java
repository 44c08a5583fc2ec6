/*
 * Tests that on a 1.14.4 server the plugin logs that bees are missing and stays disabled. The
 * Harness still enables it, and try-with-resources shuts the server down.
 */
package com.selnebex.betterbees;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** In a JVM of its own: the plugin reads the server version once per JVM. */
class OldServerTest {
    @Test
    void disablesItselfBelow115(@TempDir Path dir) throws Exception {
        try (Harness h = new Harness(new StandInServer(dir.toFile(), "1.14.4-R0.1-SNAPSHOT"), Collections.emptyMap(), "NBTAPI")) {
            assertFalse(h.plugin.isEnabled());
            // The console line carries the prefix twice, exactly as matched here.
            assertTrue(h.console().contains("[BetterBees] [BetterBees] You are not using a version with bees so this plugin is useless."));
        }
    }
}
