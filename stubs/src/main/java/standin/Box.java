// Stand-in host part: a box of whole blocks in a world, the shape of claims, lands and regions.
package standin;

import org.bukkit.Location;
import org.bukkit.World;

public class Box {
    private final World world;
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    public Box(World world, int x1, int y1, int z1, int x2, int y2, int z2) {
        this.world = world;
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public boolean contains(Location location, boolean ignoreHeight) {
        return location.getWorld() == world
                && location.getBlockX() >= minX && location.getBlockX() <= maxX
                && location.getBlockZ() >= minZ && location.getBlockZ() <= maxZ
                && (ignoreHeight || location.getBlockY() >= minY && location.getBlockY() <= maxY);
    }
}
