// Stand-in for Bukkit's org.bukkit.entity.Bee.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Bee extends LivingEntity {
    Location getHive();

    Location getFlower();

    boolean hasNectar();

    boolean hasStung();
}
