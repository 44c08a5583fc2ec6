// Stand-in for a GriefPrevention claim: a box with an owner and trusted players. allowAccess
// gives null to the owner and the trusted, and a refusal text to anyone else.
package me.ryanhamshire.GriefPrevention;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import standin.Box;

public class Claim {
    final UUID ownerID;
    private final String ownerName;
    private final Box box;
    private final Set<UUID> trusted = new CopyOnWriteArraySet<>();

    public Claim(Box box, UUID ownerID, String ownerName) {
        this.box = box;
        this.ownerID = ownerID;
        this.ownerName = ownerName;
    }

    boolean contains(Location location, boolean ignoreHeight) { return box.contains(location, ignoreHeight); }

    public void trust(UUID player) { trusted.add(player); }

    public String getOwnerName() { return ownerName; }

    public String allowAccess(Player player) {
        if (player.getUniqueId().equals(ownerID) || trusted.contains(player.getUniqueId())) return null;
        return "You don't have " + ownerName + "'s permission to use that.";
    }
}
