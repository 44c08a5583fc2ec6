// Stand-in for Bukkit's org.bukkit.inventory.meta.ItemMeta: the lore of an item.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
    List<String> getLore();

    void setLore(List<String> lore);
}
