// Stand-in for Bukkit's org.bukkit.entity.Entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    EntityType getType();

    Location getLocation();

    boolean isDead();

    boolean isValid();

    String getCustomName();

    void setCustomName(String name);

    void setCustomNameVisible(boolean visible);
}
