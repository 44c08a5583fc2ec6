// Stand-in for Bukkit's org.bukkit.inventory.CraftingInventory: the crafting result slot.
package org.bukkit.inventory;

public interface CraftingInventory {
    ItemStack getResult();

    void setResult(ItemStack result);
}
