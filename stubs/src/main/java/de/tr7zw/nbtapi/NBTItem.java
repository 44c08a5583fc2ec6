// Stand-in for NBTAPI's NBTItem: the NBT of an item stack.
package de.tr7zw.nbtapi;

import org.bukkit.inventory.ItemStack;

public class NBTItem extends NBTCompound {
    public NBTItem(ItemStack item) { super(item.getNbt()); }
}
