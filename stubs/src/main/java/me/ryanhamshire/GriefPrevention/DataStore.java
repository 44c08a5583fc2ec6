// Stand-in for GriefPrevention's DataStore: the claims, found by place or by owner.
package me.ryanhamshire.GriefPrevention;

import java.util.List;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;

public class DataStore {
    private final List<Claim> claims = new CopyOnWriteArrayList<>();

    public void addClaim(Claim claim) { claims.add(claim); }

    public Claim getClaimAt(Location location, boolean ignoreHeight, Claim cachedClaim) {
        if (cachedClaim != null && cachedClaim.contains(location, ignoreHeight)) return cachedClaim;
        return claims.stream().filter(claim -> claim.contains(location, ignoreHeight)).findFirst().orElse(null);
    }

    public PlayerData getPlayerData(UUID owner) {
        // Builds fresh data each call, unlike GriefPrevention, which keeps one PlayerData per
        // player.
        Vector<Claim> owned = new Vector<>();
        claims.stream().filter(claim -> owner.equals(claim.ownerID)).forEach(owned::add);
        return new PlayerData(owned);
    }
}
