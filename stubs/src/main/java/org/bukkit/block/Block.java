// Stand-in for Bukkit's org.bukkit.block.Block: a block in a world.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

public interface Block {
    Material getType();

    void setType(Material type);

    World getWorld();

    Location getLocation();

    BlockState getState();

    BlockData getBlockData();

    Collection<ItemStack> getDrops();

    Collection<ItemStack> getDrops(ItemStack tool);
}
