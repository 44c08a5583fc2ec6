/*
 * Maps the plugin's own sound names to Bukkit sounds, such as experience orb pickup.
 */
package com.selnebex.betterbees.others;

import org.bukkit.Sound;

/**
 * Sounds the plugin plays.
 */
public enum Sounds {
	EXP_ORB(Sound.ENTITY_EXPERIENCE_ORB_PICKUP);

	private Sound sound;

	Sounds(Sound sound) {
		this.sound = sound;
	}

	public Sound getSound() {
		return sound;
	}
}
