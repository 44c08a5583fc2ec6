// Stand-in for Bukkit's org.bukkit.block.data.type.Beehive: the honey level of a bee nest or beehive.
package org.bukkit.block.data.type;

import org.bukkit.block.data.BlockData;

public interface Beehive extends BlockData {
    int getHoneyLevel();

    void setHoneyLevel(int honeyLevel);

    int getMaximumHoneyLevel();
}
