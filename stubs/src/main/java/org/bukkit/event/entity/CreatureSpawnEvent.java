// Stand-in for Bukkit's org.bukkit.event.entity.CreatureSpawnEvent.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event implements Cancellable {
    private final LivingEntity entity;
    private boolean cancelled;

    /**
     * No spawn reason here, unlike Bukkit, whose constructor takes one that getSpawnReason
     * returns.
     */
    public CreatureSpawnEvent(LivingEntity entity) { this.entity = entity; }

    public LivingEntity getEntity() { return entity; }

    public EntityType getEntityType() { return entity.getType(); }

    public Location getLocation() { return entity.getLocation(); }

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
