// Stand-in for the Slimefun plugin: the blocks and items it marks as its own.
package standin;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class SlimefunStandIn extends StandInPlugin {
    public final Set<Block> blocks = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
    public final Set<ItemStack> items = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
}
