// Stand-in for Bukkit's org.bukkit.inventory.ItemStack: a material with item meta (lore),
// enchantments, wear (durability) and the item's NBT, which the stand-in NBTAPI reads.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private List<String> lore;
    private Map<String, Object> nbt = new LinkedHashMap<>();
    private Set<Enchantment> enchantments = new HashSet<>();
    private short durability;

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }

    public ItemMeta getItemMeta() { return new Meta(lore); }

    /**
     * Only the lore is kept, and a null meta throws here, unlike Bukkit, which takes null to clear
     * the meta.
     */
    public boolean setItemMeta(ItemMeta meta) {
        lore = meta.getLore();
        return true;
    }

    /**
     * The level is dropped here, unlike Bukkit, which keeps it for getEnchantmentLevel.
     */
    public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.add(enchantment); }

    public boolean containsEnchantment(Enchantment enchantment) { return enchantments.contains(enchantment); }

    public short getDurability() { return durability; }

    public void setDurability(short durability) { this.durability = durability; }

    /** The item's NBT tags, as nested maps and lists. */
    public Map<String, Object> getNbt() { return nbt; }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.lore = lore == null ? null : new ArrayList<>(lore);
        copy.nbt = new LinkedHashMap<>(nbt);
        copy.enchantments = new HashSet<>(enchantments);
        copy.durability = durability;
        return copy;
    }

    private static class Meta implements ItemMeta {
        private List<String> lore;

        Meta(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

        @Override
        public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

        @Override
        public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    }
}
