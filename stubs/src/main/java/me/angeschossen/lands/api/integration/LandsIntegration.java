// Stand-in for the Lands API entry point: finds the area at a place among those of the Lands stand-in.
package me.angeschossen.lands.api.integration;

import me.angeschossen.lands.api.land.LandArea;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

import standin.LandsStandIn;

public class LandsIntegration {
    private final LandsStandIn lands;

    public LandsIntegration(Plugin plugin, boolean protection) {
        lands = (LandsStandIn) Bukkit.getPluginManager().getPlugin("Lands");
    }

    public LandArea getArea(Location location) {
        return lands.areas.stream().filter(area -> area.contains(location)).findFirst().orElse(null);
    }
}
