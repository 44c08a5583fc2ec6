// Stand-in for Slimefun's SlimefunItem: the Slimefun item an item stack is, or null.
package me.mrCookieSlime.Slimefun.Objects.SlimefunItem;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

import standin.SlimefunStandIn;

public class SlimefunItem {
    private final ItemStack item;

    private SlimefunItem(ItemStack item) { this.item = item; }

    public ItemStack getItem() { return item; }

    public static SlimefunItem getByItem(ItemStack item) {
        return ((SlimefunStandIn) Bukkit.getPluginManager().getPlugin("Slimefun")).items.contains(item) ? new SlimefunItem(item) : null;
    }
}
