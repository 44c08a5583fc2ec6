/*
 * Tests update notices against a local HTTPS server, set up before each test with the key from
 * spigot.p12, that answers update requests with the version in `latest`. Each test builds a
 * Harness, so the check starts when the plugin enables, and waits for its console result. It then
 * fires join events and reads what each player was sent.
 */
package com.selnebex.betterbees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;

/** The update service runs on this machine: the test JVM maps api.spigotmc.org to 127.0.0.1 and trusts spigot.p12. */
class UpdaterTest {
    @TempDir
    Path dir;
    HttpsServer spigot;
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it.
     */
    volatile String latest;

    @BeforeEach
    void serve() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/spigot.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        // Port 443 is the default HTTPS port, so no port goes in the request; backlog 0 uses the
        // system default.
        spigot = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        spigot.setHttpsConfigurator(new HttpsConfigurator(ssl));
        spigot.createContext("/legacy/update.php", exchange -> {
            // Only the query "resource=74233" gets the version; any other query gets an empty
            // body.
            byte[] body = ("resource=74233".equals(exchange.getRequestURI().getQuery()) ? latest : "").getBytes(StandardCharsets.UTF_8);
            // Headers with the exact body length must be sent before the body is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        spigot.start();
    }

    @AfterEach
    void stop() { spigot.stop(0); }

    private static List<String> joinAndRead(Harness h, String name, boolean op, String permission) {
        // The player is built here and only the join event is fired, so its messages hold only
        // what join listeners sent.
        StandInPlayer player = new StandInPlayer(name, new Location(h.server.world, 0, 64, 0));
        player.setOp(op);
        if (permission != null) player.addPermission(permission);
        h.server.callEvent(new PlayerJoinEvent(player));
        return Harness.plain(player.messages);
    }

    @Test
    void operatorsAndPermissionHoldersAreToldOfANewVersion() throws Exception {
        latest = "9.9.9";
        try (Harness h = new Harness(dir, Collections.emptyMap(), "NBTAPI")) {
            // The check's result is logged later, so await polls until it appears.
            Harness.await(() -> h.console().contains("[BetterBees] New version available: 9.9.9"));
            List<String> told = Collections.singletonList("[BetterBees] A new update has been found! Download it here https://www.spigotmc.org/resources/74233/history");
            assertEquals(told, joinAndRead(h, "Op", true, null));
            assertEquals(told, joinAndRead(h, "Helper", false, "betterbees.updates"));
            // An op and a holder of betterbees.updates get the notice; a player with neither gets
            // nothing.
            assertEquals(Collections.emptyList(), joinAndRead(h, "Steve", false, null));
        }
    }

    @Test
    void nobodyIsToldWhenTheVersionIsCurrent() throws Exception {
        latest = "1.0.0";
        try (Harness h = new Harness(dir, Collections.emptyMap(), "NBTAPI")) {
            // With the current version no notice is queued, so even an op is told nothing.
            Harness.await(() -> h.console().contains("[BetterBees] Plugin up-to-date! You have the latest version!"));
            assertTrue(joinAndRead(h, "Op", true, null).isEmpty());
        }
    }

    @Test
    void noUpdaterWhenChecksAreOff() throws Exception {
        try (Harness h = new Harness(dir, Collections.singletonMap("Updates.Check-updates", false), "NBTAPI")) {
            // With Check-updates false no Updater is made, so there is no result to wait for.
            assertNull(h.plugin.updater);
        }
    }
}
