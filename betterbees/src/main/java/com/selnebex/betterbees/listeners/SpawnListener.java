/*
 * Gives newly spawned bees a random name from a configured list, formatted by whether the spawn
 * point lies in a GriefPrevention claim, a Lands area or neither. reload() reads the options and
 * registers or unregisters the spawn handler, so it listens only while auto-naming and at least
 * one hook are enabled, with a flag tracking the current state. getRandomName and nameRandomly
 * draw from the same name pool for callers outside the spawn event.
 */
package com.selnebex.betterbees.listeners;

import com.selnebex.betterbees.BetterBees;
import com.selnebex.betterbees.utils.GriefPreventionUtils;
import com.selnebex.betterbees.utils.LocalUtils;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nonnull;

import me.angeschossen.lands.api.land.LandArea;
import me.ryanhamshire.GriefPrevention.Claim;

import org.bukkit.entity.Bee;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class SpawnListener implements Listener {
	
	private BetterBees plugin;
	/**
	 * Tracks whether this listener is currently registered, so repeated reloads never register it
	 * twice and never unregister it when it was not registered.
	 */
	private boolean registered = false;
	private boolean griefPreventionEnabled = false, landsEnabled = false, globalEnabled = false;
	private List<String> availableNames;
	private String globalFormat, griefPreventionFormat, landsFormat, landsFormatName;
	
	public SpawnListener(BetterBees plugin) {
		this.plugin = plugin;
		reload();
	}

	public void reload() {
		if(plugin.getFiles().getConfiguration().get().getBoolean("Options.Auto-name.Enabled")) {
			LocalUtils.log("Auto name feature is enabled! Checking options..");
			LocalUtils.log("Enabling claiming plugins support IF ANY..");

			availableNames = plugin.getFiles().getConfiguration().get().getStringList("Options.Auto-name.Available-names");
			// An empty list is replaced with built-in names, so the random pick never calls
			// nextInt with a bound of 0.
			if(availableNames.isEmpty()) {
				LocalUtils.log("Available names are empty. Adding default names..");
				availableNames = Arrays.asList("Michael", "Sunflower", "Mike", "Peter", "Honey", "Bumble", "Pollen", "Beeny", "Daisy", "&d&lQueen");
			}

			globalEnabled = plugin.getFiles().getConfiguration().get().getBoolean("Options.Auto-name.Hooks.Global", true);
			// Each claim hook needs both its config flag and the plugin's own hook flag, so
			// enabling a hook in config has no effect when the plugin is not hooked into it.
			griefPreventionEnabled = plugin.getFiles().getConfiguration().get().getBoolean("Options.Auto-name.Hooks.GriefPrevention", true) && plugin.griefPrevention;
			landsEnabled = plugin.getFiles().getConfiguration().get().getBoolean("Options.Auto-name.Hooks.Lands", true) && plugin.lands;

			if(griefPreventionEnabled || landsEnabled || globalEnabled) {
				if(!registered) {
					LocalUtils.log("Claiming plugins enabled. Hooking..");
					registered = true;
					plugin.getServer().getPluginManager().registerEvents(this, plugin);
				}else {
					LocalUtils.log("Claiming plugins not enabled. Skipping..");
				}
			}else {
				if(registered) {
					LocalUtils.log("Claiming plugins not enabled. Unregistering..");
					registered = false;
					HandlerList.unregisterAll(this);
				}else {
					LocalUtils.log("Claiming plugins not enabled. Skipping..");
				}
			}

			globalFormat = plugin.getFiles().getConfiguration().get().getString("Options.Auto-name.Format-global", "&e{BEENAME}");
			griefPreventionFormat = plugin.getFiles().getConfiguration().get().getString("Options.Auto-name.Format-owner.GriefPrevention", "&e{BEENAME} &f- &6{OWNER}&e's bee");
			landsFormat = plugin.getFiles().getConfiguration().get().getString("Options.Auto-name.Format-owner.Lands", "&e{BEENAME}");
			landsFormatName = plugin.getFiles().getConfiguration().get().getString("Options.Auto-name.Format-owner.Lands-name", "&e{BEENAME} &f- &6{LANDNAME}");
		}else {
			LocalUtils.log("Auto name feature is disabled! Skipping..");
			if(registered) {
				registered = false;
				HandlerList.unregisterAll(this);
			}
		}
	}

	@EventHandler
	public void onSpawn(CreatureSpawnEvent e) {
		if(e.getEntityType() == EntityType.BEE) {
			// Bees that already have a custom name keep it.
			if(e.getEntity().getCustomName() != null){
				return;
			}
			boolean hasOwner = false;
			// Precedence: a GriefPrevention claim wins, and a Lands area applies only when no
			// claim was found. With neither, the global format is used only if it is enabled. A
			// Lands area with no name uses landsFormat; a named area uses landsFormatName with
			// {LANDNAME} filled in.
			String usedFormat = globalFormat;

			if(griefPreventionEnabled) {
				Claim claim = GriefPreventionUtils.getClaim(e.getLocation());
				if(claim != null) {
					hasOwner = true;
					usedFormat = griefPreventionFormat.replace("{OWNER}", claim.getOwnerName());
				}
			}
			if(landsEnabled && !hasOwner) {
				LandArea land = plugin.landsAPI.getArea(e.getLocation());
				if(land != null) {
					hasOwner = true;
					if(land.getName() == null) {
						usedFormat = landsFormat;
					}else {
						usedFormat = landsFormatName.replace("{LANDNAME}", land.getName());
					}
				}
			}
			if(!hasOwner && !globalEnabled) {
				return;
			}
			e.getEntity().setCustomNameVisible(true);
			// {BEENAME} is filled in before colorizing, so colour codes inside a name such as
			// "&d&lQueen" take effect. nextInt(size) always returns an index from 0 to size - 1.
			e.getEntity().setCustomName(LocalUtils.colorize(usedFormat.replace("{BEENAME}", availableNames.get(ThreadLocalRandom.current().nextInt(availableNames.size())))));
		}
	}

    public String getRandomName() {
		return LocalUtils.colorize(availableNames.get(ThreadLocalRandom.current().nextInt(availableNames.size())));
	}

	/**
	 * Names the given bee at once, ignoring claims and the hook flags, and returns the coloured
	 * name it set.
	 */
	public String nameRandomly(@Nonnull Bee bee) {
		bee.setCustomNameVisible(true);
		String randomName = getRandomName();
		bee.setCustomName(randomName);
		return randomName;
	}

}
