// Stand-in for the WorldGuard wrapper, over the WorldGuard stand-in's regions and registered flags.
package com.selnebex.betterbees.libraries.worldguardwrapper;

import com.selnebex.betterbees.libraries.worldguardwrapper.flag.IWrappedFlag;
import com.selnebex.betterbees.libraries.worldguardwrapper.region.IWrappedRegion;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

import standin.StandInRegion;
import standin.WorldGuardStandIn;

public class WorldGuardWrapper {
    private final WorldGuardStandIn worldGuard;

    private WorldGuardWrapper(WorldGuardStandIn worldGuard) { this.worldGuard = worldGuard; }

    public static WorldGuardWrapper getInstance() {
        return new WorldGuardWrapper((WorldGuardStandIn) Bukkit.getPluginManager().getPlugin("WorldGuard"));
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<IWrappedFlag<T>> registerFlag(String name, Class<T> type) {
        return Optional.of((IWrappedFlag<T>) worldGuard.flags.computeIfAbsent(name, key -> () -> key));
    }

    public Set<IWrappedRegion> getRegions(Location location) {
        Set<IWrappedRegion> regions = new LinkedHashSet<>();
        for (StandInRegion region : worldGuard.regions) {
            if (region.contains(location)) regions.add(region);
        }
        return regions;
    }

    /** The flag values that the regions at the location set; a flag no region sets is left out. */
    public Map<IWrappedFlag<?>, Object> queryApplicableFlags(Player player, Location location) {
        Map<IWrappedFlag<?>, Object> flags = new HashMap<>();
        // Ignores the player, and a later region's value overwrites an earlier one's, whereas the
        // library weighs region priority and the player's membership.
        for (IWrappedRegion region : getRegions(location)) flags.putAll(((StandInRegion) region).flags);
        return flags;
    }
}
