// Stand-in for Slimefun's SlimefunItem: the Slimefun item an item stack is, or null.
package me.mrCookieSlime.Slimefun.Objects.SlimefunItem;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

import standin.SlimefunStandIn;

public class SlimefunItem {
    public static SlimefunItem getByItem(ItemStack item) {
        return ((SlimefunStandIn) Bukkit.getPluginManager().getPlugin("Slimefun")).items.contains(item) ? new SlimefunItem() : null;
    }
}
