// Stand-in for Slimefun's BlockStorage: whether Slimefun keeps data for a block.
package me.mrCookieSlime.Slimefun.api;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;

import standin.SlimefunStandIn;

public class BlockStorage {
    public static boolean hasBlockInfo(Block block) {
        return ((SlimefunStandIn) Bukkit.getPluginManager().getPlugin("Slimefun")).blocks.contains(block);
    }
}
