// Stand-in for Bukkit's org.bukkit.block.BlockState: the state of a block, tile data included.
package org.bukkit.block;

public interface BlockState {
    Block getBlock();
}
