// Stand-in for Bukkit's org.bukkit.block.data.BlockData.
package org.bukkit.block.data;

public interface BlockData {
}
