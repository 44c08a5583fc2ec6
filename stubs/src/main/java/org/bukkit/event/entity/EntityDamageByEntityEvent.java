// Stand-in for Bukkit's org.bukkit.event.entity.EntityDamageByEntityEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event implements Cancellable {
    private final Entity damager, entity;
    private boolean cancelled;

    /**
     * Takes no damage cause or amount, unlike Bukkit, whose event has getCause and getDamage.
     */
    public EntityDamageByEntityEvent(Entity damager, Entity entity) {
        this.damager = damager;
        this.entity = entity;
    }

    public Entity getDamager() { return damager; }

    public Entity getEntity() { return entity; }

    public EntityType getEntityType() { return entity.getType(); }

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
