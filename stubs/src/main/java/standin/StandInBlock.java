// Stand-in for a block and its state: type, the honey level of a bee nest or beehive (maximum 5),
// and the tile NBT (a Bees list) that its drop under silk touch carries as BlockEntityTag.Bees and
// BlockStateTag.honey_level.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Beehive;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class StandInBlock implements Block, BlockState {
    private final World world;
    private final int x, y, z;
    private volatile Material type = Material.AIR;
    private volatile int honeyLevel;
    private Map<String, Object> tileNbt = new LinkedHashMap<>();

    StandInBlock(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    private boolean isHive() { return type == Material.BEE_NEST || type == Material.BEEHIVE; }

    @Override
    public Material getType() { return type; }

    @Override
    public void setType(Material type) {
        this.type = type;
        honeyLevel = 0;
        tileNbt = new LinkedHashMap<>();
    }

    /** Puts the given number of bees in the tile NBT's Bees list. */
    public void setBeesInside(int bees) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < bees; i++) {
            Map<String, Object> bee = new LinkedHashMap<>();
            bee.put("EntityData", Collections.singletonMap("id", "minecraft:bee"));
            list.add(bee);
        }
        tileNbt.put("Bees", list);
    }

    public Map<String, Object> getTileNbt() { return tileNbt; }

    public int getBeesInside() { return ((List<?>) tileNbt.getOrDefault("Bees", Collections.emptyList())).size(); }

    @Override
    public World getWorld() { return world; }

    @Override
    public Location getLocation() { return new Location(world, x, y, z); }

    @Override
    public BlockState getState() { return this; }

    @Override
    public Block getBlock() { return this; }

    @Override
    public BlockData getBlockData() {
        if (!isHive()) return new BlockData() {};
        return new Beehive() {
            @Override
            public int getHoneyLevel() { return honeyLevel; }

            @Override
            public void setHoneyLevel(int level) {
                if (level < 0 || level > getMaximumHoneyLevel()) throw new IllegalArgumentException("Honey level " + level);
                honeyLevel = level;
            }

            @Override
            public int getMaximumHoneyLevel() { return 5; }
        };
    }

    @Override
    public Collection<ItemStack> getDrops() { return getDrops(null); }

    /** As Minecraft's loot tables: a hive keeps its bees and honey, and a bee nest drops at all, only under silk touch. */
    @Override
    public Collection<ItemStack> getDrops(ItemStack tool) {
        boolean silkTouch = tool != null && tool.containsEnchantment(Enchantment.SILK_TOUCH);
        if (type == Material.AIR || (type == Material.BEE_NEST && !silkTouch)) return Collections.emptyList();
        ItemStack drop = new ItemStack(type);
        if (isHive() && silkTouch) {
            drop.getNbt().put("BlockEntityTag", Collections.singletonMap("Bees", tileNbt.getOrDefault("Bees", new ArrayList<>())));
            drop.getNbt().put("BlockStateTag", Collections.singletonMap("honey_level", String.valueOf(honeyLevel)));
        }
        return Collections.singletonList(drop);
    }
}
