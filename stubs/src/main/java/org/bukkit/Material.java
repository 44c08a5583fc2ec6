// Stand-in for Bukkit's org.bukkit.Material: the materials the plugin and its tests use.
package org.bukkit;

public enum Material {
    AIR, STONE, BEE_NEST, BEEHIVE, IRON_AXE
}
