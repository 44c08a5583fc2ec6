/*
 * Stops a player from hurting a bee inside a GriefPrevention claim when that claim refuses the
 * player, and tells them why in red.
 */
package com.selnebex.betterbees.listeners;

import com.selnebex.betterbees.BetterBees;
import com.selnebex.betterbees.utils.GriefPreventionUtils;

import me.ryanhamshire.GriefPrevention.Claim;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Protects bees inside GriefPrevention claims: a player whom the claim refuses cannot hurt them.
 */
public class DamageListener implements Listener {

	private BetterBees plugin;

	public DamageListener(BetterBees plugin) {
		this.plugin = plugin;
		// Registering in the constructor means creating the object is enough to turn the
		// protection on.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler(ignoreCancelled = true)
	public void onDamage(EntityDamageByEntityEvent e) {
		// Only direct hits count, since the damager itself must be a Player.
		if(e.getEntityType() == EntityType.BEE && e.getDamager() instanceof Player) {
			Claim claim = GriefPreventionUtils.getClaim(e.getEntity().getLocation());
			if(claim != null) {
				String errorMessage = claim.allowAccess((Player) e.getDamager());
				// A non-null message means the claim refuses this player.
				if(errorMessage != null) {
					e.setCancelled(true);
					e.getDamager().sendMessage("§c" + errorMessage);
				}
			}
		}
	}
}
