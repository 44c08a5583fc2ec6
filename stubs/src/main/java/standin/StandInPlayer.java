// Stand-in for a player: what he holds, and what he received (chat in messages, action bar,
// particles, sounds).
package standin;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends StandInEntity implements Player {
    public final List<String> actionBar = new CopyOnWriteArrayList<>();
    public final List<SpawnedParticle> particles = new CopyOnWriteArrayList<>();
    public final List<Sound> sounds = new CopyOnWriteArrayList<>();
    private final UUID uuid = UUID.randomUUID();
    private volatile ItemStack mainHand;

    public static final class SpawnedParticle {
        public final Particle particle;
        public final Location location;
        public final Object data;

        SpawnedParticle(Particle particle, Location location, Object data) {
            this.particle = particle;
            this.location = location;
            this.data = data;
        }
    }

    public StandInPlayer(String name, Location location) { super(EntityType.PLAYER, name, location); }

    @Override
    public UUID getUniqueId() { return uuid; }

    @Override
    public PlayerInventory getInventory() {
        return new PlayerInventory() {
            @Override
            public ItemStack getItemInMainHand() { return mainHand; }

            @Override
            public void setItemInMainHand(ItemStack item) { mainHand = item; }

            @Override
            public ItemStack getItemInHand() { return mainHand; }
        };
    }

    /**
     * Does nothing here, while Bukkit resends the whole inventory to the client.
     */
    @Override
    public void updateInventory() {}

    /**
     * One entry per count, so a count of 0 records nothing, though Minecraft shows one directional
     * particle for it.
     */
    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
        for (int i = 0; i < count; i++) particles.add(new SpawnedParticle(particle, location.clone(), data));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) { sounds.add(sound); }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                String text = BaseComponent.toLegacyText(components);
                if (position == ChatMessageType.ACTION_BAR) actionBar.add(text);
                else StandInPlayer.this.sendMessage(text);
            }
        };
    }
}
