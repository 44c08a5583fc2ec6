// Stand-in for Bukkit's org.bukkit.World: a world that can drop items.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    void dropItemNaturally(Location location, ItemStack item);
}
