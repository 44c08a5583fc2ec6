// Stand-in for Bukkit's org.bukkit.Sound: the sounds the plugin plays.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP
}
