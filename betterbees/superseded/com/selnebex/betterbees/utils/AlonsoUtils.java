/*
 * Holds the plugin's log prefixes, debug flag and detected server type, and prints server checks.
 * isSupported stores the server type taken from the version string, warning on Paper and on
 * non-Spigot servers, then accepts only Bukkit versions containing 1.15 to 1.18. getServerType
 * gives the same classification without storing or logging it. The enable and disable methods
 * print console banners through LocalUtils.logc.
 */
package com.selnebex.betterbees.utils;

import com.selnebex.betterbees.enums.ServerType;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class AlonsoUtils {
    public static final boolean DEBUG = true;
    /**
     * PREFIX carries its own colour codes for plain log lines. PREFIXC has none, so callers can
     * put a colour in front of it.
     */
    public static final String PREFIX = "&e[BetterBees] &7";
    public static final String PREFIXC = "[BetterBees] ";
    /**
     * Holds CRAFTBUKKIT until isSupported runs and replaces it.
     */
    public static ServerType serverType = ServerType.CRAFTBUKKIT;

    /**
     * Sends enable text
     */
    public static void sendEnableText(JavaPlugin plugin) {
        String first = "&e";
        String second = "&6";
        LocalUtils.logc(first+"  ___      _   _           ___             ");
        LocalUtils.logc(first+" | _ ) ___| |_| |_ ___ _ _| _ ) ___ ___ ___");
        LocalUtils.logc(first+" | _ \\/ -_)  _|  _/ -_) '_| _ \\/ -_) -_|_-<");
        LocalUtils.logc(second+" |___/\\___|\\__|\\__\\___|_| |___/\\___\\___/__/");
        LocalUtils.logc(second+"");
        // The plugin's name and version come from its description file.
        LocalUtils.logc(first+"   Running plugin "+second+plugin.getDescription().getName()+" v"+plugin.getDescription().getVersion());
        LocalUtils.logc(first+"   Server running "+second+Bukkit.getServer().getName()+first+" version "+second+Bukkit.getVersion());
        LocalUtils.logc(first+"   (Implementing API version "+second+Bukkit.getBukkitVersion()+first+")");
        LocalUtils.logc(first+"   (Developed by "+second+" JohnDoe"+first+" - Thanks for using my plugin "+second+"❤"+first+")");
        LocalUtils.logc(first+"   (If you loved the plugin consider leaving a review and mentioning your server IP in it!");
        LocalUtils.logc("");
    }

    /**
     * Returns if the plugin is supported on current server version
     *
     * @return if this version is supported
     */
    public static boolean isSupported() {
        //Also gets serverType
        if(Bukkit.getVersion().toLowerCase().contains("paper")) {
            // Paper is checked first, so a version string that names both Paper and Spigot is
            // classed as PAPER.
            serverType = ServerType.PAPER;
            
            LocalUtils.logc("");
            LocalUtils.logc("&c===================================================================================");
            LocalUtils.logc("&c"+PREFIXC+"You are using a Spigot fork (PAPER). Plugin might have errors");
            LocalUtils.logc("&c"+PREFIXC+"and not work properly. Consider using SPIGOT!");
            LocalUtils.logc("&c===================================================================================");
            LocalUtils.logc("");
        }else if(Bukkit.getVersion().toLowerCase().contains("spigot")) {
            serverType = ServerType.SPIGOT;
        }else {
            serverType = ServerType.CRAFTBUKKIT;
            
            LocalUtils.logc("");
            LocalUtils.logc("&c=====================================================================================");
            LocalUtils.logc("&c"+PREFIXC+"You are using not using Spigot (probably CRAFTBUKKIT). Plugin might have");
            LocalUtils.logc("&c"+PREFIXC+"errors and not work properly. Consider using SPIGOT!");
            LocalUtils.logc("&c=====================================================================================");
            LocalUtils.logc("");
        }

        String version = Bukkit.getBukkitVersion().trim();
        // This is a plain substring test. For example, "1.16.5-R0.1-SNAPSHOT" passes, while
        // "1.14.4-R0.1-SNAPSHOT" fails, as does any release not listed here.
        if(!version.contains("1.15") && !version.contains("1.16") && !version.contains("1.17") && !version.contains("1.18")) {
        	LocalUtils.logc("");
            LocalUtils.logc("&c=====================================================================================");
            LocalUtils.logc("&c"+PREFIXC+"You are not running a supported version. This plugin is only for 1.15.x");
            LocalUtils.logc("&c"+PREFIXC+"and newer versions. The plugin will be disabled!");
            LocalUtils.logc("&c=====================================================================================");
            LocalUtils.logc("");
            
            // Only the warning is printed here; the caller must act on false, as this method
            // disables nothing.
            return false;
        }

        return true;
    }
    
    public static ServerType getServerType() {
        // Follows the same order of checks as isSupported but leaves serverType unchanged and
        // prints nothing.
        if(Bukkit.getVersion().toLowerCase().contains("paper")) {
            return ServerType.PAPER;
        }else if(Bukkit.getVersion().toLowerCase().contains("spigot")) {
            return ServerType.SPIGOT;
        }
        return ServerType.CRAFTBUKKIT;
    }
    
    public static void sendDisableText() {
        LocalUtils.logc(" ");
        LocalUtils.logc(String.format("&c%sPlugin has been disabled!",PREFIXC));
        LocalUtils.logc(String.format("&c%sThank you for using my plugin!",PREFIXC));
        LocalUtils.logc(" ");
    }
}
