/*
 * Detects which Bukkit-based server is running and its game version, prints startup, shutdown and
 * compatibility banners, probes for optional plugins and action-bar support, and polls SpigotMC
 * for newer releases. The server type and version are worked out once in static initializers when
 * the class loads. PluginUtils copies them into each instance, and isSupported reads them
 * afterwards. Updater runs a daily asynchronous timer that fetches the published version and
 * stores an UpdateFound when it differs from the local one. Its join listener then shows that
 * result to operators or to holders of a configured permission.
 */
package com.selnebex.betterbees.utils;

import com.selnebex.betterbees.BetterBees;
import com.selnebex.betterbees.others.FileManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.annotation.Nullable;
import javax.net.ssl.HttpsURLConnection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds only static helpers and nested types; per-plugin state lives in PluginUtils and Updater
 * instances.
 */
public class AlonsoUtils {

    public static final boolean DEBUG = true;
    /**
     * Color codes put before banner lines. They are public and non-final, so reassigning them
     * changes the colors of every banner logged afterwards.
     */
    public static String first = "&e";
    public static String second = "&6";
    /**
     * PREFIX carries its own color codes, while PREFIXC is plain so callers can put a color before
     * it, as in "&c" + PREFIXC.
     */
    public static final String PREFIX = "&e[BetterBees] &7";
    public static final String PREFIXC = "[BetterBees] ";
    /**
     * Both values are computed during class initialization, so the Bukkit server must already
     * exist when this class is first used. Nothing here recomputes them later.
     */
    public static ServerType serverType = getServerType();
    public static ServerVersion serverVersion = getServerVersion();

    /**
     * Logs an ASCII-art banner and then the plugin's name and version, the server implementation
     * name, its version string and the Bukkit API version, all taken from the plugin description
     * and Bukkit at call time.
     */
    public static void sendEnableText(JavaPlugin plugin) {
        LocalUtils.log(first+"  ___      _   _           ___             ");
        LocalUtils.log(first+" | _ ) ___| |_| |_ ___ _ _| _ ) ___ ___ ___");
        LocalUtils.log(first+" | _ \\/ -_)  _|  _/ -_) '_| _ \\/ -_) -_|_-<");
        LocalUtils.log(second+" |___/\\___|\\__|\\__\\___|_| |___/\\___\\___/__/");
        // second + "" is just the color code, which prints as an empty colored spacer line.
        LocalUtils.log(second+"");
        LocalUtils.log(first+"   Running plugin "+second+plugin.getDescription().getName()+" v"+plugin.getDescription().getVersion());
        LocalUtils.log(first+"   Server running "+second+Bukkit.getServer().getName()+first+" version "+second+Bukkit.getVersion());
        LocalUtils.log(first+"   (Implementing API version "+second+Bukkit.getBukkitVersion()+first+")");
        LocalUtils.log(first+"   (Developed by "+second+" PluginDev"+first+" - Thanks for using my plugin "+second+"❤"+first+")");
        LocalUtils.log(first+"   Join our official discord server to receive support in plugindev.example/discord");
        LocalUtils.log(first+"   If you loved the plugin consider leaving a 5-stars review and mentioning your server IP in it!");
        LocalUtils.log("");
    }

    /**
     * Probes in order from most specific to least: Paper, then Spigot, then a CraftBukkit
     * fallback. A probe counts as a match only if LocalUtils.findClasses returns without throwing;
     * any Throwable is swallowed and the next probe is tried.
     */
    private static ServerType getServerType() {
        try {
            // Both current Paper package names and the older paperspigot names are listed in this
            // single call.
            LocalUtils.findClasses("com.destroystokyo.paper.event.player.PlayerJumpEvent",
                    "com.destroystokyo.paper.event.block.BeaconEffectEvent",
                    "com.destroystokyo.paper.PaperConfig",
                    "org.github.paperspigot.event.block.BeaconEffectEvent",
                    "org.github.paperspigot.PaperSpigotConfig",
                    "org.github.paperspigot.exception.ServerException");
            return ServerType.PAPER;
        }catch (Throwable ignored) {}
        try {
            LocalUtils.findClasses("org.spigotmc.event.entity.EntityDismountEvent",
                    "org.spigotmc.event.entity.EntityMountEvent");
            return ServerType.SPIGOT;
        }catch (Throwable ignored) {}
        // Reached when neither probe succeeded; isSupported reports this case as an unknown fork.
        return ServerType.CRAFTBUKKIT;
    }

    /**
     * Returns false, after logging a red notice, only when the detected version weight is below
     * v1_15 (weight 8). Otherwise it logs a banner chosen by serverType and returns true. Paper
     * and unknown types get red warnings, and Spigot gets a neutral notice in the configured
     * colors.
     */
    public static boolean isSupported() {
        if(!serverVersion.isNewerEqualThan(ServerVersion.v1_15)) {
            LocalUtils.log("&c===================================================================================");
            LocalUtils.log("&c[BetterBees] This plugin was made to improve a bit experience with bees.");
            LocalUtils.log("&c[BetterBees] You are not using a version with bees so this plugin is useless.");
            LocalUtils.log("&c[BetterBees] If you want to use this plugin consider using 1.15 or newer versions.");
            LocalUtils.log("&c[BetterBees] Join our official support server on plugindev.example/discord");
            LocalUtils.log("&c===================================================================================");
            LocalUtils.log("");
            return false;
        } else {
            if (serverType == ServerType.PAPER) {
                LocalUtils.log("&c===================================================================================");
                LocalUtils.log("&c[BetterBees] You are using a Paper fork (" + Bukkit.getName() + "). Plugin might have errors");
                LocalUtils.log("&c[BetterBees] and not work properly. Consider using SPIGOT!");
                LocalUtils.log("&c[BetterBees] This is not an error! This is just a warning to let you know that this");
                LocalUtils.log("&c[BetterBees] plugin has not been tested on paper forks. This plugin was made for spigot");
                LocalUtils.log("&c[BetterBees] and has been tested on spigot only. If you have issues report them to the");
                LocalUtils.log("&c[BetterBees] developer instead of reviewing 1 star. Thanks in advanced!");
                LocalUtils.log("&c[BetterBees] Join our official support server on plugindev.example/discord");
                LocalUtils.log("&c===================================================================================");
                LocalUtils.log("");
            } else if(serverType == ServerType.SPIGOT) {
                LocalUtils.log(second+"===================================================================================");
                LocalUtils.log(first+PREFIXC+"You are using a Spigot or a Spigot fork ("+Bukkit.getName()+"), plugin");
                LocalUtils.log(first+PREFIXC+"should work fine. If you have any issue report them to the developer.");
                LocalUtils.log(first+PREFIXC+"Join our official support server on plugindev.example/discord");
                LocalUtils.log(second+"===================================================================================");
                LocalUtils.log("");
            } else {
                LocalUtils.log("&c=====================================================================================");
                LocalUtils.log("&c[BetterBees] You are using an unknown fork (" + Bukkit.getName() + "). Plugin might have");
                LocalUtils.log("&c[BetterBees] errors and not work properly. Consider using SPIGOT!");
                LocalUtils.log("&c[BetterBees] This is not an error! This is just a warning to let you know that this");
                LocalUtils.log("&c[BetterBees] plugin has not been tested on this fork. This plugin was made for spigot");
                LocalUtils.log("&c[BetterBees] and has been tested on spigot only. If you have issues report them to the");
                LocalUtils.log("&c[BetterBees] developer instead of reviewing 1 star. Thanks in advanced!");
                LocalUtils.log("&c[BetterBees] Only spigot, paper and forks are supported! Consider using SPIGOT!");
                LocalUtils.log("&c[BetterBees] Join our official support server on plugindev.example/discord");
                LocalUtils.log("&c=====================================================================================");
                LocalUtils.log("");
            }
        }
        return true;
    }

    /**
     * Maps the Bukkit version string to the first enum constant whose "1.x" text it contains,
     * testing from 1.7 upward. For example, "1.16.5-R0.1-SNAPSHOT" fails every test up to "1.15"
     * and then matches "1.16", giving v1_16. A string matching none of the tests falls through to
     * v2_0.
     */
    public static ServerVersion getServerVersion() {
        String version = Bukkit.getBukkitVersion().trim();
        if (version.contains("1.7")) {
            return ServerVersion.v1_7;
        } else if (version.contains("1.8")) {
            return ServerVersion.v1_8;
        } else if (version.contains("1.9")) {
            return ServerVersion.v1_9;
        } else if (version.contains("1.10")) {
            return ServerVersion.v1_10;
        } else if (version.contains("1.11")) {
            return ServerVersion.v1_11;
        } else if (version.contains("1.12")) {
            return ServerVersion.v1_12;
        } else if (version.contains("1.13")) {
            return ServerVersion.v1_13;
        } else if (version.contains("1.14")) {
            return ServerVersion.v1_14;
        } else if (version.contains("1.15")) {
            return ServerVersion.v1_15;
        } else if (version.contains("1.16")) {
            return ServerVersion.v1_16;
        } else if (version.contains("1.17")) {
            return ServerVersion.v1_17;
        } else if(version.contains("1.18")) {
            return ServerVersion.v1_18;
        } else if(version.contains("1.19")) {
            return ServerVersion.v1_19;
        } else {
            // Any string matching none of the listed versions is treated as the newest known
            // version, so every isNewer... check passes for it.
            return ServerVersion.v2_0;
        }
    }

    public enum ServerType {
        CRAFTBUKKIT, SPIGOT, PAPER
    }

    /**
     * Versions are ordered by an explicit weight rising from 0 (v1_7) to 13 (v2_0). All
     * comparisons use these weights and never the names or ordinals.
     */
    public enum ServerVersion {
        v1_7(0),
        v1_8(1),
        v1_9(2),
        v1_10(3),
        v1_11(4),
        v1_12(5),
        v1_13(6),
        v1_14(7),
        v1_15(8),
        v1_16(9),
        v1_17(10),
        v1_18(11),
        v1_19(12),
        v2_0(13);

        /**
         * The weights follow declaration order one by one, so a new constant needs a weight that
         * keeps the sequence increasing.
         */
        int weight;

        ServerVersion(int weight) {
            this.weight = weight;
        }

        public int getWeight() {
            return weight;
        }

        /**
         * For example, v1_16 (weight 9) compared with v1_15 (weight 8) gives false here and true
         * for isNewerEqualThan and isNewerThan.
         */
        public boolean isOlderEqualThan(ServerVersion serverVersion) {
            return getWeight() <= serverVersion.getWeight();
        }

        public boolean isOlderThan(ServerVersion serverVersion) {
            return getWeight() < serverVersion.getWeight();
        }

        public boolean isNewerEqualThan(ServerVersion serverVersion) {
            return getWeight() >= serverVersion.getWeight();
        }

        public boolean isNewerThan(ServerVersion serverVersion) {
            return getWeight() > serverVersion.getWeight();
        }

        public boolean isEqualThan(ServerVersion serverVersion) {
            return getWeight() == serverVersion.getWeight();
        }

        public boolean isV1_8() {
            return this == ServerVersion.v1_8;
        }

        /**
         * True for v1_7 through v1_12, which are weights 0 to 5.
         */
        public boolean isLegacy() {
            return getWeight() <= v1_12.getWeight();
        }

        /**
         * The fixed-threshold helpers below are shorthand for comparing against one constant. For
         * example, isNewerEqualThanV1_13 is true from v1_13 (weight 6) upward.
         */
        public boolean isNewerEqualThanV1_13() {
            return getWeight() >= v1_13.getWeight();
        }

        public boolean isNewerThanV1_13() {
            return getWeight() > v1_13.getWeight();
        }
        public boolean isNewerThanV1_12() {
            return getWeight() > v1_12.getWeight();
        }

        public boolean isNewerEqualThanV1_11() {
            return getWeight() >= v1_11.getWeight();
        }

        public boolean isNewerEqualThanV1_16() {
            return getWeight() >= v1_16.getWeight();
        }

        public boolean isNewerThanV1_16() {
            return getWeight() > v1_16.getWeight();
        }

        public boolean isNewerThanV1_17() {
            return getWeight() > v1_17.getWeight();
        }

        public boolean isNewerThanV2_0() {
            return getWeight() > v2_0.getWeight();
        }

        public boolean isNewerEqualThanV2_0() {
            return getWeight() >= v2_0.getWeight();
        }
    }

    /**
     * Describes which action-bar route PluginUtils settled on. UNSUPPORTED is the default, and
     * BUNGEE wins over PROTOCOL when both are available.
     */
    public enum ActionBarType {
        PROTOCOL,
        BUNGEE,
        UNSUPPORTED
    }

    /**
     * Accessor contract for a plugin main class, exposing its PluginUtils, file manager,
     * JavaPlugin handle and BetterBees main object.
     */
    public interface AlonsoPlugin {

        PluginUtils getPluginUtils();

        FileManager getFiles();

        JavaPlugin getPlugin();

        BetterBees getMain();
    }

    /**
     * Per-plugin snapshot of server capabilities. All instance fields are filled once by load() in
     * the constructor and are only read afterwards through the getters.
     */
    public static class PluginUtils {

        private JavaPlugin plugin;
        private ActionBarType actionBarType;
        private ServerType serverType;
        private ServerVersion serverVersion;
        private boolean protocolLibSupport;
        private boolean customModelSupport;
        private int actionBarProtocolMethod;
        private boolean betterHeadsSupported;
        /**
         * These static flags are evaluated once, when PluginUtils is first initialized, so they
         * reflect plugins loaded at that moment. The instance flags of the same meaning are
         * re-read by each load().
         */
        private static boolean betterHeadsSupport = Bukkit.getServer().getPluginManager().getPlugin("BetterHeads") != null;
        private boolean nbtApiSupported;
        private static boolean nbtApiSupport = Bukkit.getServer().getPluginManager().getPlugin("NBTAPI") != null;
        private boolean placeholderApiSupported;
        private static boolean placeholderApiSupport = Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null;
        private boolean citizensSupported;
        private static boolean citizensSupport = Bukkit.getServer().getPluginManager().getPlugin("Citizens") != null;

        /**
         * Construction has side effects: it logs probe results and may query ProtocolLibUtils.
         */
        public PluginUtils(JavaPlugin plugin) {
            this.plugin = plugin;
            load();
        }

        private void load() {
            // Defaults are set first so that every field has a defined value even if both probes
            // below fail.
            actionBarType = ActionBarType.UNSUPPORTED;
            betterHeadsSupported = Bukkit.getServer().getPluginManager().getPlugin("BetterHeads") != null;
            nbtApiSupported = Bukkit.getServer().getPluginManager().getPlugin("NBTAPI") != null;
            placeholderApiSupported = Bukkit.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null;
            citizensSupported = Bukkit.getServer().getPluginManager().getPlugin("Citizens") != null;

            this.serverType = AlonsoUtils.serverType;
            this.serverVersion = AlonsoUtils.serverVersion;
            protocolLibSupport = false;
            // Custom model support is enabled from v1_14 (weight 7) upward.
            customModelSupport = serverVersion.getWeight()>=ServerVersion.v1_14.getWeight();
            // The value -1 means no ProtocolLib action-bar method and stays that way unless the
            // ProtocolLib branch finds one.
            actionBarProtocolMethod = -1;

            // Probes reflectively for Player.Spigot.sendMessage(ChatMessageType, BaseComponent).
            // Any failure, whether a missing class or a missing method, is caught as a Throwable
            // and leaves the type UNSUPPORTED.
            try {
                Class<?> CLASS_CHAT_MESSAGE_TYPE = Class.forName("net.md_5.bungee.api.ChatMessageType");
                Class<?> CLASS_BASE_COMPONENT = Class.forName("net.md_5.bungee.api.chat.BaseComponent");
                Player.Spigot.class.getDeclaredMethod("sendMessage", CLASS_CHAT_MESSAGE_TYPE, CLASS_BASE_COMPONENT);
                LocalUtils.logp("BungeeCord action bar available. Hooking..");
                actionBarType = ActionBarType.BUNGEE;
            }catch(Throwable t) {
                LocalUtils.logp("BungeeCord action bar not available for your server type/version! Skipping..");
            }

            // protocolLibSupport only records that the plugin is installed; the action-bar method
            // is queried separately below.
            if(plugin.getServer().getPluginManager().getPlugin("ProtocolLib") != null) {
                LocalUtils.logp("ProtocolLib found! Checking..");
                protocolLibSupport = true;
                // The BungeeCord route takes priority, so ProtocolLib is only asked for an
                // action-bar method when that probe failed.
                if(actionBarType != ActionBarType.BUNGEE) {
                    actionBarProtocolMethod = ProtocolLibUtils.getProtocolActionBarMethod();
                    // A return of -1 from ProtocolLibUtils leaves the type UNSUPPORTED even with
                    // ProtocolLib present.
                    if (actionBarProtocolMethod != -1) {
                        actionBarType = ActionBarType.PROTOCOL;
                    }
                }
            } else {
                LocalUtils.logp("ProtocolLib not found! Skipping..");
            }
        }

        public ServerType getServerType() {
            return serverType;
        }

        public ServerVersion getServerVersion() {
            return serverVersion;
        }

        public ActionBarType getActionBarType() {
            return actionBarType;
        }

        public boolean isProtocolLibSupported() {
            return protocolLibSupport;
        }

        public boolean isCustomModelSupported() {
            return customModelSupport;
        }

        public boolean isV1_8() {
            return serverVersion == ServerVersion.v1_8;
        }

        public int getActionBarProtocolMethod() {
            return actionBarProtocolMethod;
        }

        public boolean isBetterHeadsSupported() {
            return betterHeadsSupported;
        }

        public static boolean hasBetterHeadsSupport() {
            return betterHeadsSupport;
        }

        public boolean isNbtApiSupported() {
            return nbtApiSupported;
        }

        public static boolean hasNbtApiSupport() {
            return nbtApiSupport;
        }

        public boolean isPlaceholderApiSupported() {
            return placeholderApiSupported;
        }

        public static boolean hasPlaceholderApiSupport() {
            return placeholderApiSupport;
        }

        public static boolean hasCitizensSupport() {
            return citizensSupport;
        }

        public boolean isCitizensSupported() {
            return citizensSupported;
        }
    }

    /**
     * Polls the SpigotMC legacy update endpoint for the resource's published version and remembers
     * the latest differing version in updateFound, which the join listener reads.
     */
    public static class Updater {

        private String resourceID;
        private JavaPlugin plugin;
        private int updateCheckCounter = 0;
        private UpdateFound updateFound = null;
        private String notificationMessage = null;

        /**
         * Nothing starts unless the plugin is already enabled and resourceID is non-null and
         * non-empty. In that case notificationMessage also stays null, and no join listener is
         * registered.
         */
        public Updater(JavaPlugin plugin, @Nullable String resourceID, boolean notify, @Nullable String notifyPermission, String notificationMessage) {
            this.plugin = plugin;
            this.resourceID = resourceID;
            if(plugin.isEnabled() && resourceID != null && !resourceID.isEmpty()) {
                startChecking();
                if(notify) new UpdateJoinListener(plugin, notifyPermission);
                // When no message is given, the default uses PREFIX and the {LINK} placeholder.
                // The text is colorized here once rather than on every join.
                this.notificationMessage = LocalUtils.colorize(notificationMessage == null ? String.format("%s&eA new update has been found! Download it here &c{LINK}", AlonsoUtils.PREFIX) : notificationMessage);
            }
        }

        private void checkUpdate() {
            // This repeats the constructor's check so the method stays harmless if called on its
            // own.
            if(resourceID == null || resourceID.isEmpty()) return;
            // The network call runs on a Bukkit async thread so the main server thread never waits
            // on it.
            Bukkit.getScheduler().runTaskAsynchronously(plugin, ()->{
                HttpsURLConnection connection = null;
                try {
                    connection = (HttpsURLConnection)
                            new URL(String.format("https://api.spigotmc.org/legacy/update.php?resource=%s", resourceID))
                                    .openConnection();
                    // A value of 1250 ms is applied separately to connecting and to reading, so a
                    // slow endpoint fails fast into the catch block.
                    int timeout = 1250;
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    String localPluginVersion = plugin.getDescription().getVersion();
                    // Only the first line of the response is used as the published version. An
                    // empty body makes readLine return null, which throws in the comparison below
                    // and is reported as a failed check.
                    String spigotPluginVersion = new BufferedReader(new InputStreamReader(connection.getInputStream())).readLine();

                    LocalUtils.logp("Checking for updates...");
                    // The comparison is plain string inequality, so any difference from the local
                    // version counts as an update. Each new result replaces the previous
                    // UpdateFound.
                    if (!spigotPluginVersion.equals(localPluginVersion)) {
                        updateFound = new UpdateFound(spigotPluginVersion, resourceID);
                        LocalUtils.logp(String.format("&aNew version available: %s", spigotPluginVersion));
                        LocalUtils.logp("&aPlease download the latest version to get support!");
                        LocalUtils.logp(String.format("&aDownload: https://www.spigotmc.org/resources/%s/", resourceID));
                    }else if(updateCheckCounter%3 == 0) {
                        LocalUtils.logp("&ePlugin up-to-date! You have the latest version!");
                    }
                    connection.disconnect();
                    // The counter advances on both success and failure, so failed checks also
                    // shift which runs log the up-to-date line.
                    updateCheckCounter++;
                } catch (Exception th) {
                    LocalUtils.log(String.format("&c%sFailed to check for an update on SpigotMC.org!", AlonsoUtils.PREFIXC));
                    updateCheckCounter++;
                    if(connection != null)connection.disconnect();
                }
            });
        }

        /**
         * Starts a repeating async timer with no initial delay, so the first check runs right away
         * and then once per period.
         */
        private void startChecking() {
            new BukkitRunnable() {
                @Override
                public void run() {
                    // The timer stops itself once the plugin is disabled, so it does not outlive a
                    // reload.
                    if(!plugin.isEnabled()) {
                        cancel();
                        return;
                    }
                    checkUpdate();
                }
            // Period is in server ticks (20 per second): once a day
            }.runTaskTimerAsynchronously(plugin, 0L, 20L * 60 * 60 * 24);
        }

        /**
         * An inner class, so an instance is tied to its enclosing Updater. It holds the remote
         * version and the resource used to build links.
         */
        public class UpdateFound {

            private String newVersion;
            private String resourceID;

            public UpdateFound(String newVersion, String resourceID) {
                this.newVersion = newVersion;
                this.resourceID = resourceID;
            }

            public String getNewVersion() {
                return newVersion;
            }

            /**
             * Points to the resource's version history page, not to the resource page logged by
             * checkUpdate.
             */
            public String getDownloadLink() {
                return String.format("https://www.spigotmc.org/resources/%s/history", resourceID);
            }
        }

        /**
         * An inner class of Updater, so it reads that Updater's updateFound and
         * notificationMessage on each join. The constructor registers it with the plugin manager,
         * so creating it is enough to activate it.
         */
        public class UpdateJoinListener implements Listener {

            private JavaPlugin plugin;
            private String notifyPermission;

            public UpdateJoinListener(JavaPlugin plugin, @Nullable String notifyPermission) {
                this.plugin = plugin;
                // A null permission or the text "none" in any case is stored as null, which leaves
                // only operators to be notified.
                this.notifyPermission = notifyPermission != null && !notifyPermission.equalsIgnoreCase("none") ? notifyPermission : null;
                plugin.getServer().getPluginManager().registerEvents(this, plugin);
            }

            @EventHandler
            public void onJoinUpdate(PlayerJoinEvent e) {
                // Nothing is sent until a check has found a differing version. After that,
                // operators always receive the message, and other players receive it only if they
                // hold the configured permission.
                if(updateFound != null && (e.getPlayer().isOp() || (notifyPermission != null && e.getPlayer().hasPermission(notifyPermission)))) {
                    // The placeholders {NEWLINE}, {CURRENT}, {NEW} and {LINK} are substituted on
                    // every join, using the current local version and the latest UpdateFound.
                    e.getPlayer().sendMessage(notificationMessage
                            .replace("{NEWLINE}", "\n")
                            .replace("{CURRENT}", plugin.getDescription().getVersion())
                            .replace("{NEW}", updateFound.getNewVersion())
                            .replace("{LINK}", updateFound.getDownloadLink()));
                }
            }
        }
    }

    /**
     * Logs a short red shutdown notice framed by blank lines, using the plain PREFIXC so the color
     * code can come first.
     */
    public static void sendDisableText() {
        LocalUtils.logc(" ");
        LocalUtils.logc(String.format("&c%sPlugin has been disabled!", PREFIXC));
        LocalUtils.logc(String.format("&c%sThank you for using my plugin!", PREFIXC));
        LocalUtils.logc(" ");
    }

}
