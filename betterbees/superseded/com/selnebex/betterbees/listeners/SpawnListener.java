/*
 * Gives newly spawned bees an automatic name. reload reads the Auto-name options, decides which
 * hooks are active, and registers or unregisters this listener to match; the registered flag keeps
 * it from being registered twice. onSpawn builds the name from a format: a GriefPrevention claim
 * owner is tried first, then a Lands area, then the global format. The random-name helpers use the
 * name list that reload loads.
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
	private boolean registered = false;
	private boolean griefPreventionEnabled = false;
	private boolean landsEnabled = false;
	private boolean globalEnabled = false;
	private List<String> availableNames;
	private String globalFormat,griefPreventionFormat,landsFormat,landsFormatName;

	public SpawnListener(BetterBees plugin) {
		this.plugin = plugin;
		reload(); // Load & load feature logic inside
	}
	
	public void reload() {
		// When the feature is off, only the registration changes. availableNames is assigned only
		// in this branch, so getRandomName needs at least one reload with the feature on.
		if(plugin.getFiles().getConfiguration().get().getBoolean("Options.Auto-name.Enabled")) {
			LocalUtils.log("Auto name feature is enabled! Checking options..");
			
 			LocalUtils.log("Enabling claiming plugins support..");
 			
 			// Name: "Options.Auto-name.Available-names",
 			availableNames = plugin.getFiles().getConfiguration().get().getStringList("Options.Auto-name.Available-names");
    		// Falls back to built-in names, so the random index in onSpawn always has a bound of
    		// at least one.
    		if(availableNames.isEmpty()) {
    			LocalUtils.log("Available names are empty. Adding default names..");
    			
    			availableNames = Arrays.asList("Michael","Sunflower","Mike","Peter","Honey","Bumble","Pollen","Beeny","Daisy","&d&lQueen");
    		}
    		
			/* -------------------- GLOBAL -------------------- */
			// Name: "Options.Auto-name.Hooks.Global",
			globalEnabled = plugin.getFiles().getConfiguration().get().getBoolean("Options.Auto-name.Hooks.Global",true);
			
			/* -------------------- GRIEF PREVENTION -------------------- */
			// Name: "Options.Auto-name.Hooks.GriefPrevention",
			griefPreventionEnabled = plugin.getFiles().getConfiguration().get().getBoolean("Options.Auto-name.Hooks.GriefPrevention",true) && plugin.griefPrevention;
			
			/* -------------------- LANDS -------------------- */
			// Name: "Options.Auto-name.Hooks.Lands",
			landsEnabled = plugin.getFiles().getConfiguration().get().getBoolean("Options.Auto-name.Hooks.Lands",true) && plugin.lands;
			
			// With every hook off, the listener is unregistered, but only if it is currently
			// registered.
			if(!griefPreventionEnabled && !landsEnabled && !globalEnabled) {
				if(registered) {
					LocalUtils.log("Claiming plugins not enabled. Skipping..");
		 			registered = false;
					HandlerList.unregisterAll(this);
				}
			} else {
				if(!registered) {
		 			LocalUtils.log("Claiming plugins enabled. Hooked..");
					registered = true;
					// Registering an already registered listener would deliver each event twice;
					// the flag guards against that.
					plugin.getServer().getPluginManager().registerEvents(this, plugin);
				}
			}
			
			// Name: "Options.Auto-name.Format-global",
			globalFormat = plugin.getFiles().getConfiguration().get().getString("Options.Auto-name.Format-global","&e{BEENAME}");
			// Name: "Options.Auto-name.Format-owner.GriefPrevention",
			griefPreventionFormat = plugin.getFiles().getConfiguration().get().getString("Options.Auto-name.Format-owner.GriefPrevention","&e{BEENAME} &f- &6{OWNER}&e's bee");
			// Name: "Options.Auto-name.Format-owner.Lands",
			landsFormat = plugin.getFiles().getConfiguration().get().getString("Options.Auto-name.Format-owner.Lands","&e{BEENAME}");
			// Name: "Options.Auto-name.Format-owner.Lands-name",
			landsFormatName = plugin.getFiles().getConfiguration().get().getString("Options.Auto-name.Format-owner.Lands-name","&e{BEENAME} &f- &6{LANDNAME}");
		} else {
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
			// Bees that already carry a custom name are left as they are.
			if(e.getEntity().getCustomName()!=null) {
 				return;
 			}
			
			boolean hasOwner = false;
			String usedFormat = globalFormat;
			
			if(griefPreventionEnabled) {
				Claim claim = GriefPreventionUtils.getClaim(e.getLocation());	
				if(claim!=null) {
					hasOwner = true;
					// Only {OWNER} is replaced here. For example, the default format with owner X
					// gives "&e{BEENAME} &f- &6X&e's bee".
					usedFormat = griefPreventionFormat.replace("{OWNER}", claim.getOwnerName());
				}
			}
			
			// Lands is checked only when no claim matched, so a GriefPrevention claim takes
			// priority where both apply.
			if(landsEnabled && !hasOwner) {
				LandArea land = plugin.landsAPI.getArea(e.getLocation());
				if(land!=null) {
					hasOwner=true;
					
					// A land without a name uses the format that has no {LANDNAME} placeholder.
					if(land.getName()==null) {
						usedFormat = landsFormat;
					} else {
						usedFormat = landsFormatName.replace("{LANDNAME}", land.getName());
					}
				}
			}
			
			// In an unowned spot the bee is named only if the global hook is on; otherwise it
			// stays unnamed.
			if(!hasOwner) {
				if(!globalEnabled) {
					return;
				} else {
					usedFormat = globalFormat;
				}
			}
			
			e.getEntity().setCustomNameVisible(true);
			// Colourising after substitution makes codes in both the format and the name render,
			// e.g. the built-in "&d&lQueen". nextInt(size) yields an index from 0 to size-1.
			e.getEntity().setCustomName(LocalUtils.colorize(usedFormat.replace("{BEENAME}", availableNames.get(ThreadLocalRandom.current().nextInt(availableNames.size())))));
		}
	}
	
	public String getRandomName() {
		return LocalUtils.colorize(availableNames.get(ThreadLocalRandom.current().nextInt(availableNames.size())));
	}
	
	/**
	 * Applies a bare random name, with no format and no owner or land text.
	 */
	public String nameRandomly(@Nonnull Bee bee) {
		bee.setCustomNameVisible(true);
		String randomName = getRandomName();
		bee.setCustomName(randomName);
		return randomName;
	}
}
