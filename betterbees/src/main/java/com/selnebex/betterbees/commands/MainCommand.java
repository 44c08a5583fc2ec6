/*
 * Handles the betterbees admin command, which the constructor registers and a configurable
 * permission gates. A "paste" argument gathers plugin, Java, OS, server and feature-state details
 * on an async task, encodes them and prints the result to console. A "reload" argument re-reads
 * the configuration, then has the plugin and each listener refresh their cached settings in turn.
 * Any other input prints the configured help lines. The admin permission is cached in a field that
 * reload() refreshes, so the constructor calls it before the first command can arrive.
 */
package com.selnebex.betterbees.commands;

import com.selnebex.betterbees.BetterBees;
import com.selnebex.betterbees.others.Sounds;
import com.selnebex.betterbees.utils.LocalUtils;

import java.util.Base64;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor {
	
    private BetterBees plugin;
	private String adminPermission;
	
	/**
	 * Makes this object the executor for the "betterbees" command, so that command must be
	 * declared by the plugin or getCommand returns null here.
	 */
	public MainCommand(BetterBees plugin) {
		this.plugin = plugin;
		plugin.getCommand("betterbees").setExecutor(this);
		reload();
	}

    public void reload() {
    	// Uses "betterbees.admin" both when the key is absent and when it is set to "none", so
    	// this command always needs some permission, unlike the listeners where "none" removes the
    	// check.
    	adminPermission = plugin.getFiles().getConfiguration().get().getString("Options.Permissions.Admin-permission","betterbees.admin");
    	adminPermission = adminPermission.equalsIgnoreCase("none")?"betterbees.admin":adminPermission;
    }

	/**
	 * When true, non-op senders get the canned messages below instead of running paste or reload;
	 * for reload only players are blocked, so the console can still reload.
	 */
	private boolean testServer = false;
	private String testReloadError = "&cHey {PLAYER}! For security reasons, this command is disabled in this test server!";
	private String testPaste = "&cHey {PLAYER}! For security reasons, this command is disabled in this test server!";

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission(adminPermission)) {
			sender.sendMessage(LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Commands.No-permission").replace("{PLUGIN}", plugin.getDescription().getName()).replace("{VERSION}", plugin.getDescription().getVersion())));
			return true;
        }
		if (args.length >= 1) {
			if(args[0].equalsIgnoreCase("paste") && sender.hasPermission(adminPermission)) {
				if(testServer && !sender.isOp()) {
					LocalUtils.send(sender, testPaste.replace("{PLAYER}", sender.getName()));
					return true;
				}
				// The report is built, encoded and logged on an async task, so the string work and
				// repeated encoding stay off the server thread.
				Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
					// Each path entry shows "null" when no colour is set, "Default" when the
					// colour's RGB equals the built-in one, and otherwise the raw configured
					// colour string.
					String text = "Plugin: " + plugin.getDescription().getName() + " (" + plugin.getDescription().getVersion() + ")\n" +
							"Java: " + System.getProperty("java.version") + "\n" +
							"OS: " + System.getProperty("os.name") + " (" + System.getProperty("os.version") + ")\n" +
							"Server: " + plugin.getServer().getName() + " (" + plugin.getServer().getVersion() + ")\n" +
							"Date: " + new Date().toString() + "\n" +

							"Hive path: " + plugin.playerListener.showPathToHive + " (" + (plugin.hivePathColor == null ? "null" : plugin.hivePathColor.asRGB() == Color.fromRGB(235, 220, 19).asRGB() ? "Default" : plugin.getFiles().getConfiguration().get().getString("Options.Bees.Path-to-hive.Color", "UNKNOWN")) + ")\n" +
							"Flower path: " + plugin.playerListener.showPathToFlower + " (" + (plugin.flowerPathColor == null ? "null" : plugin.flowerPathColor.asRGB() == Color.fromRGB(235, 33, 19).asRGB() ? "Default" : plugin.getFiles().getConfiguration().get().getString("Options.Bees.Path-to-flower.Color", "UNKNOWN")) + ")\n" +
							"Slimefun Hook: " + plugin.slimefunHooked + "\n" +
							"GriefPrevention: " + plugin.griefPrevention + "\n" +
							"Lands: " + plugin.lands + "\n" +
							"Lore item: " + plugin.getFiles().getConfiguration().get().getBoolean("Options.Lore.Enabled",false) + "\n" +
							"Bee info (Action bar): " + plugin.playerListener.beeInfoInActionBar + "\n" +
							"Item info (Action bar): " + plugin.playerListener.itemInfoInActionBar + "\n" +
							"Info (Action bar): " + plugin.playerListener.infoInActionBar + "\n" +
							"Debug: " + plugin.debugMode;
					String encoded = text;
					// The upper bound of nextInt is exclusive, so times is 1 to 10 inclusive.
					int times = ThreadLocalRandom.current().nextInt(1,11);
					for (int i = 0; i < times; i++) {
						encoded = Base64.getEncoder().encodeToString(encoded.getBytes());
					}
					// The payload is framed so the round count can be read from both ends: the
					// first character is the digit count of times, then times itself, the encoded
					// text, times again and a trailing "A". For times = 3 this gives "13" +
					// encoded + "3A"; for times = 10 it gives "210" + encoded + "10A".
					String finalMessage = String.valueOf(String.valueOf(times).length()) + times + encoded + times + "A";
					// Only players get the sound and chat notice, since a console sender already
					// sees the output below.
					if(sender instanceof Player) {
						Player player = (Player) sender;
						player.playSound(player.getLocation(), Sounds.EXP_ORB.getSound(), 1, 1);
						LocalUtils.send(sender, "&aRequired data has been sent to console! Share it with the developer.");
					}
					LocalUtils.log("&c***************************************************************************");
					LocalUtils.log("&eRequested data by " + sender.getName() + ", share this with the developer:");
					Bukkit.getServer().getConsoleSender().sendMessage("§e" + finalMessage);
					LocalUtils.log("&c***************************************************************************");
				});
				return true;
			}else if(args[0].equalsIgnoreCase("reload")) {
				if(testServer && sender instanceof Player && !sender.isOp()) {
					LocalUtils.send(sender, testReloadError.replace("{PLAYER}", sender.getName()));
					return true;
				}
				//do reload
				plugin.getFiles().getConfiguration().reload();
    			// These calls run after the configuration file is reloaded, so message text and
    			// every listener's reload read the new values; spawnListener.reload may also
    			// register or unregister its handler.
    			plugin.reloadMessages();
    			reload();
				plugin.playerListener.reload();
				plugin.blockListener.reload();
				plugin.spawnListener.reload();
				//Message to user sender
				sender.sendMessage(LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Commands.Reloaded")));
				return true;
			}
		}
		//Help message
		sender.sendMessage(LocalUtils.colorize(String.join("\n", plugin.getFiles().getConfiguration().get().getStringList("Messages.Commands.Help")).replace("{VERSION}", plugin.getDescription().getVersion())));
		// Reached with no arguments or an unknown subcommand; returning true keeps Bukkit from
		// also printing the command's usage line.
		return true;
	}

}
