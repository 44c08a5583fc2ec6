// Stand-in for a world: blocks by position, and the items dropped and bees spawned in it.
package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
    public final List<ItemStack> droppedItems = new CopyOnWriteArrayList<>();
    public final List<StandInBee> bees = new CopyOnWriteArrayList<>();
    private final Map<String, StandInBlock> blocks = new ConcurrentHashMap<>();
    private final String name;

    public StandInWorld(String name) { this.name = name; }

    @Override
    public String getName() { return name; }

    public StandInBlock getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new StandInBlock(this, x, y, z));
    }

    /**
     * Only appends to droppedItems, unlike Bukkit, which spawns an item entity near the location.
     */
    @Override
    public void dropItemNaturally(Location location, ItemStack item) { droppedItems.add(item); }
}
