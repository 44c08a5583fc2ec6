// Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory: what a player holds.
package org.bukkit.inventory;

public interface PlayerInventory {
    ItemStack getItemInMainHand();

    void setItemInMainHand(ItemStack item);

    ItemStack getItemInHand();
}
