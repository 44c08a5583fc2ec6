// Stand-in for a server entity: type, place, custom name, life, and the messages it was sent.
package standin;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class StandInEntity implements LivingEntity {
    public final List<String> messages = new CopyOnWriteArrayList<>();
    private final Set<String> permissions = new CopyOnWriteArraySet<>();
    private final EntityType type;
    private final String name;
    private final Location location;
    private volatile String customName;
    private volatile boolean customNameVisible, op, dead;

    public StandInEntity(EntityType type, String name, Location location) {
        this.type = type;
        this.name = name;
        this.location = location;
    }

    @Override
    public EntityType getType() { return type; }

    @Override
    public Location getLocation() { return location.clone(); }

    @Override
    public boolean isDead() { return dead; }

    /**
     * Only death counts here; in Bukkit a removed or unloaded entity is also invalid.
     */
    @Override
    public boolean isValid() { return !dead; }

    public void kill() { dead = true; }

    @Override
    public String getCustomName() { return customName; }

    @Override
    public void setCustomName(String name) { customName = name; }

    public boolean isCustomNameVisible() { return customNameVisible; }

    @Override
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    @Override
    public void sendMessage(String message) { messages.add(message); }

    /**
     * An op has every permission here, while in Bukkit a permission that defaults to false stays
     * false for an op.
     */
    @Override
    public boolean hasPermission(String permission) { return op || permissions.contains(permission); }

    public void addPermission(String permission) { permissions.add(permission); }

    @Override
    public boolean isOp() { return op; }

    public void setOp(boolean op) { this.op = op; }

    @Override
    public String getName() { return name; }
}
