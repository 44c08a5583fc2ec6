// Stand-in for Bukkit's org.bukkit.util.Vector: a mutable 3D vector.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Lacks Bukkit's coordinate-based equals and hashCode, so vectors here compare by identity.
 */
public class Vector implements Cloneable {
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector add(Vector other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    public Vector subtract(Vector other) {
        x -= other.x;
        y -= other.y;
        z -= other.z;
        return this;
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public Vector normalize() {
        return multiply(1 / Math.sqrt(x * x + y * y + z * z));
    }

    public Location toLocation(World world) { return new Location(world, x, y, z); }

    @Override
    public Vector clone() { return new Vector(x, y, z); }
}
