// Stand-in for Bukkit's static server access (org.bukkit.Bukkit): every call hands on to the server set by setServer.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() {}

    public static Server getServer() { return server; }

    /**
     * Replaces any earlier server, whereas Bukkit refuses a second setServer call with an
     * exception.
     */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static String getName() { return server.getName(); }

    public static String getVersion() { return server.getVersion(); }

    public static String getBukkitVersion() { return server.getBukkitVersion(); }

    public static boolean getOnlineMode() { return server.getOnlineMode(); }

    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }

    public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }

    public static int broadcastMessage(String message) { return server.broadcastMessage(message); }
}
