/*
 * Static lookups into GriefPrevention's data store through its global instance. getClaim finds the
 * claim at a location, by default without ignoring height. getClaims lists a player's claims by
 * UUID and returns null when the store has no data for that player.
 */
package com.selnebex.betterbees.utils;

import java.util.UUID;
import java.util.Vector;

import javax.annotation.Nullable;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;
import me.ryanhamshire.GriefPrevention.PlayerData;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class GriefPreventionUtils {

    @Nullable
    public static Claim getClaim(Location location) {
        return getClaim(location, false);
    }

    @Nullable
    public static Claim getClaim(Location location, boolean ignoreHeight) {
        return GriefPrevention.instance.dataStore.getClaimAt(location, ignoreHeight, null);
    }

    @Nullable
    public static Vector<Claim> getClaims(Player player) {
        return getClaims(player.getUniqueId());
    }

    @Nullable
    public static Vector<Claim> getClaims(UUID uuid) {
        PlayerData data = GriefPrevention.instance.dataStore.getPlayerData(uuid);
        return data == null ? null : data.getClaims();
    }
}
