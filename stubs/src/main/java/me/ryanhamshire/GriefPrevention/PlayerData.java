// Stand-in for GriefPrevention's PlayerData: the claims a player owns.
package me.ryanhamshire.GriefPrevention;

import java.util.Vector;

public class PlayerData {
    private final Vector<Claim> claims;

    PlayerData(Vector<Claim> claims) { this.claims = claims; }

    public Vector<Claim> getClaims() { return claims; }
}
