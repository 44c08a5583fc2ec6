// Stand-in for Bukkit's org.bukkit.enchantments.Enchantment: the one enchantment the stand-in
// server reads, silk touch.
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment SILK_TOUCH = new Enchantment() {};
}
