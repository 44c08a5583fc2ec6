/*
 * Handles the plugin's main command. Senders without the admin permission get a no-permission
 * message. The reload argument re-reads the configuration and refreshes every cached setting, and
 * anything else shows the configured help text. The constructor binds itself as the command's
 * executor and caches the permission before any command can run.
 */
package com.selnebex.betterbees.commands;

import com.selnebex.betterbees.BetterBees;
import com.selnebex.betterbees.utils.LocalUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MainCommand implements CommandExecutor {

    private BetterBees plugin;
    private String adminPermission;

    public MainCommand(BetterBees plugin) {
        this.plugin = plugin;
        plugin.getCommand("betterbees").setExecutor(this);
        reload();
    }

    public void reload() {
        adminPermission = plugin.getFiles().getConfiguration().get().getString("Options.Permissions.Admin-permission", "betterbees.admin");
        // Unlike the listener's info permissions, "none" cannot switch this check off; it falls
        // back to the default admin node.
        adminPermission = adminPermission.equalsIgnoreCase("none") ? "betterbees.admin" : adminPermission;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The permission is checked before any argument is looked at, so even the help text is
        // withheld from senders without it.
        if(!sender.hasPermission(adminPermission)) {
            sender.sendMessage(LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Commands.No-permission").replace("{PLUGIN}",plugin.getDescription().getName()).replace("{VERSION}",plugin.getDescription().getVersion())));
            return true;
        }
        if(args.length >= 1) {
            if(args[0].equalsIgnoreCase("reload")) {
                // The configuration file is reloaded first so that each reload() call after it
                // reads the new values.
                plugin.getFiles().getConfiguration().reload();
                plugin.reloadMessages();
                reload();
                plugin.playerListener.reload();
                plugin.blockListener.reload();
                plugin.spawnListener.reload();
                sender.sendMessage(LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Commands.Reloaded")));
                return true;
            }
        }
        // Any other argument, or no argument, shows the help lines joined by newlines; returning
        // true keeps Bukkit from printing the command's usage text.
        sender.sendMessage(LocalUtils.colorize(String.join("\n",plugin.getFiles().getConfiguration().get().getStringList("Messages.Commands.Help")).replace("{VERSION}",plugin.getDescription().getVersion())));
        return true;
    }
}
