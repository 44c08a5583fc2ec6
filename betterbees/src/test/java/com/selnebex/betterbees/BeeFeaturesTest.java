/*
 * Drives the BetterBees plugin end to end through a Harness server built in a temporary folder,
 * with the hive-path time set to 1. Each test starts with a player named Steve and a beehive at
 * (5, 64, 5) holding two bees at honey level 3. Tests fire Bukkit events with h.server.callEvent
 * and read the results from the player's action bar, chat, particles and the world's dropped items
 * and bees. h.reload swaps config values partway through a test, so later assertions check how the
 * same action behaves under the new settings.
 */
package com.selnebex.betterbees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnebex.betterbees.api.BetterBeesAPI;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.data.type.Beehive;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInBee;
import standin.StandInBlock;
import standin.StandInEntity;
import standin.StandInPlayer;

class BeeFeaturesTest {
    /**
     * Names a bee may get from auto-naming when no list is configured; naming tests check the
     * colour-stripped name against this list.
     */
    static final List<String> NAMES = Arrays.asList("Michael", "Sunflower", "Mike", "Peter", "Honey", "Buzzy", "Bumble", "Pollen", "Beeny", "Daisy", "Queen");
    @TempDir
    Path dir;
    Harness h;
    StandInPlayer player;
    StandInBlock hive;

    @BeforeEach
    void start() throws Exception {
        // A hive-path time of 1 keeps the particle trail short enough to await, and fixes the run
        // count that the path test multiplies by.
        h = new Harness(dir, Collections.singletonMap("Options.Bees.Path-to-hive.Time", 1), "NBTAPI");
        player = h.server.join("Steve");
        hive = h.server.world.getBlockAt(5, 64, 5);
        hive.setType(Material.BEEHIVE);
        // The two bees and honey level 3 show up as "Bees: 2" and "3/5" in the hive info and lore
        // assertions.
        hive.setBeesInside(2);
        ((Beehive) hive.getBlockData()).setHoneyLevel(3);
    }

    @AfterEach
    void stop() { h.close(); }

    /**
     * Builds a bee nest item whose BlockEntityTag.Bees list has one empty map per bee and whose
     * BlockStateTag holds honey_level as a string, the tags the plugin reads for item info;
     * hiveItem(3, "4") reads back as "Honey level: 4/5 | Bees: 3".
     */
    static ItemStack hiveItem(int bees, String honeyLevel) {
        ItemStack item = new ItemStack(Material.BEE_NEST);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < bees; i++) list.add(new HashMap<String, Object>());
        item.getNbt().put("BlockEntityTag", Collections.singletonMap("Bees", list));
        item.getNbt().put("BlockStateTag", Collections.singletonMap("honey_level", honeyLevel));
        return item;
    }

    void clickHive(EquipmentSlot hand) {
        // Right-clicks the hive with no item, so only the hand differs between calls.
        h.server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, hive, hand));
    }

    @Test
    void hiveInfoInTheActionBarOrChatBehindItsPermission() throws Exception {
        clickHive(EquipmentSlot.HAND);
        assertEquals(Collections.singletonList("Honey level: 3/5 | Bees: 2"), Harness.plain(player.actionBar));
        // An off-hand click must add no second line, so one click shows the info only once.
        clickHive(EquipmentSlot.OFF_HAND);
        assertEquals(1, player.actionBar.size());
        // With the action bar turned off, the same text is expected in chat instead.
        h.reload(Collections.singletonMap("Messages.Hive-info.Action-bar", false));
        clickHive(EquipmentSlot.HAND);
        assertEquals(Collections.singletonList("Honey level: 3/5 | Bees: 2"), Harness.plain(player.messages));
        // The player lacks "bees.hive", so the click must leave chat at its single earlier line.
        h.reload(Collections.singletonMap("Options.Permissions.Hive-info-permission", "bees.hive"));
        clickHive(EquipmentSlot.HAND);
        assertEquals(1, player.messages.size());
    }

    @Test
    void hiveItemInfoFromTheItemsTags() {
        h.server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, hiveItem(3, "4"), null, EquipmentSlot.HAND));
        // A beehive item without tags reports zero honey and zero bees.
        h.server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, new ItemStack(Material.BEEHIVE), null, EquipmentSlot.HAND));
        assertEquals(Arrays.asList("Honey level: 4/5 | Bees: 3", "Honey level: 0/5 | Bees: 0"), Harness.plain(player.actionBar));
    }

    StandInBee beeWithHive() {
        StandInBee bee = new StandInBee(new Location(h.server.world, 0, 64, 0));
        bee.setHive(hive.getLocation());
        bee.setHasNectar(true);
        return bee;
    }

    @Test
    void beeInfoAndAHivePathForTheConfiguredTime() throws Exception {
        StandInBee bee = beeWithHive();
        h.server.callEvent(new PlayerInteractEntityEvent(player, bee, EquipmentSlot.HAND));
        assertEquals(Collections.singletonList("Flower: No | Nectar: Yes | Hive: Yes | Sting: Yes"), Harness.plain(player.actionBar));
        // Waits until the plugin has at most one pending task, taken as the trail task having
        // finished.
        Harness.await(() -> h.server.getScheduler().pendingTasks(h.plugin) <= 1);
        // Each run draws points every 0.3 blocks from the hive centre to the bee: sqrt(5.5² + 0.5²
        // + 5.5²) ≈ 7.79, and 7.79 / 0.3 ≈ 25.98, which rounds up to 26, so ten runs give 260
        // particles.
        int perRun = (int) Math.ceil(new Location(null, 5.5, 64.5, 5.5).distance(bee.getLocation()) / 0.3);
        assertEquals(10 * perRun, player.particles.size());
        for (StandInPlayer.SpawnedParticle particle : player.particles) {
            assertSame(Particle.REDSTONE, particle.particle);
            assertEquals(Color.fromRGB(0xebdc13), ((Particle.DustOptions) particle.data).getColor());
        }
    }

    @Test
    void theHivePathStopsWhenTheBeeDies() throws Exception {
        StandInBee bee = beeWithHive();
        h.server.callEvent(new PlayerInteractEntityEvent(player, bee, EquipmentSlot.HAND));
        Harness.await(() -> !player.particles.isEmpty());
        // The bee is killed once the first particles appear, and the trail must then stop well
        // short of the 260-particle full run.
        bee.kill();
        Harness.await(() -> h.server.getScheduler().pendingTasks(h.plugin) <= 1);
        assertTrue(player.particles.size() < 100, "particles: " + player.particles.size());
    }

    static List<String> lore(ItemStack item) { return Harness.plain(item.getItemMeta().getLore()); }

    @Test
    void craftedAndDroppedHivesGetLoreUnlessItIsOff() throws Exception {
        assertEquals(Arrays.asList("Honey level: 0/5", "Bees: 0", "", "Generated by BetterBees."), lore(h.server.craft(new ItemStack(Material.BEEHIVE))));
        ((Beehive) hive.getBlockData()).setHoneyLevel(5);
        ItemStack silkTouchAxe = new ItemStack(Material.IRON_AXE);
        silkTouchAxe.addUnsafeEnchantment(Enchantment.SILK_TOUCH, 1);
        player.getInventory().setItemInMainHand(silkTouchAxe);
        // Silk touch keeps the bees in the item, so the lore expects "Bees: 2".
        h.server.breakBlock(player, hive);
        assertEquals(Material.AIR, hive.getType());
        assertEquals(Arrays.asList("Honey level: 5/5", "Bees: 2", "", "Generated by BetterBees."), lore(h.server.world.droppedItems.get(0)));

        h.reload(Collections.singletonMap("Options.Lore.Enabled", false));
        assertNull(h.server.craft(new ItemStack(Material.BEEHIVE)).getItemMeta().getLore());
        hive.setType(Material.BEE_NEST);
        h.server.breakBlock(player, hive);
        // Index 1 is used because the first drop stays in droppedItems.
        assertNull(h.server.world.droppedItems.get(1).getItemMeta().getLore());
    }

    @Test
    void aHiveBrokenWithoutSilkTouchReleasesItsBeesAndWearsTheTool() {
        ItemStack axe = new ItemStack(Material.IRON_AXE);
        player.getInventory().setItemInMainHand(axe);
        h.server.breakBlock(player, hive);
        // Without silk touch, both bees are expected to be released into the world, the axe to
        // take one point of damage, and the block to be removed.
        assertEquals(Arrays.asList(2, 1, Material.AIR), Arrays.asList(h.server.world.bees.size(), (int) axe.getDurability(), hive.getType()));
        assertEquals(1, h.server.world.droppedItems.size());
        // The single drop then carries empty-hive lore.
        assertEquals(Arrays.asList("Honey level: 0/5", "Bees: 0", "", "Generated by BetterBees."), lore(h.server.world.droppedItems.get(0)));
    }

    String spawnName(String customName) {
        StandInBee bee = h.server.spawnBee(new Location(h.server.world, 1, 64, 1), customName);
        // Returns null for an unnamed bee; otherwise the colour-stripped name, with " (hidden)"
        // added when the name isn't shown.
        return bee.getCustomName() == null ? null : ChatColor.stripColor(bee.getCustomName()) + (bee.isCustomNameVisible() ? "" : " (hidden)");
    }

    @Test
    void newBeesGetANameFromTheList() throws Exception {
        assertTrue(NAMES.contains(spawnName(null)));
        // An existing custom name is kept and stays hidden.
        assertEquals("Bob (hidden)", spawnName("Bob"));
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("Options.Auto-name.Available-names", Collections.singletonList("Zed"));
        config.put("Options.Auto-name.Format-global", "&6Bee {BEENAME}");
        h.reload(config);
        assertEquals("Bee Zed", spawnName(null));
        h.reload(Collections.singletonMap("Options.Auto-name.Available-names", Collections.emptyList()));
        // After an empty name list, the name still carries the "Bee " format from the earlier
        // reload, and the name must come from this regex.
        assertTrue(spawnName(null).matches("Bee (Michael|Sunflower|Mike|Peter|Honey|Bumble|Pollen|Beeny|Daisy|Queen)"));
        h.reload(Collections.singletonMap("Options.Auto-name.Hooks.Global", false));
        // Turning off the global hook leaves new bees unnamed.
        assertNull(spawnName(null));
    }

    @Test
    void publicApi() {
        ItemStack item = hiveItem(3, "4");
        StandInBlock stone = h.server.world.getBlockAt(0, 0, 0);
        stone.setType(Material.STONE);
        // A non-hive block reports zero bees and zero honey.
        assertEquals(Arrays.asList(2, 3, 0, 0), Arrays.asList(BetterBeesAPI.getBeesAmount(hive), BetterBeesAPI.getHoneyLevelAmount(hive), BetterBeesAPI.getBeesAmount(stone), BetterBeesAPI.getHoneyLevelAmount(stone)));
        assertEquals(Arrays.asList(3, 4, 0), Arrays.asList(BetterBeesAPI.getBeesAmount(item), BetterBeesAPI.getHoneyLevelAmount(item), BetterBeesAPI.getBeesAmount(new ItemStack(Material.STONE))));
        StandInBee bee = beeWithHive();
        // Compared as strings so that a null result still gives a readable mismatch.
        assertEquals(hive.getLocation().toString(), String.valueOf(BetterBeesAPI.getHiveLocation(bee)));
        assertNull(BetterBeesAPI.getFlowerLocation(bee));
        // A non-bee entity has no hive location.
        assertNull(BetterBeesAPI.getHiveLocation(new StandInEntity(EntityType.COW, "Cow", bee.getLocation())));
        assertTrue(NAMES.contains(ChatColor.stripColor(BetterBeesAPI.nameRandomly(bee))));
        // nameRandomly both returns a name and sets it on the bee.
        assertTrue(NAMES.contains(ChatColor.stripColor(bee.getCustomName())));
        // setHiveLore returns an item whose first lore line comes from the item's honey_level tag.
        assertEquals("Honey level: 4/5", lore(BetterBeesAPI.setHiveLore(item)).get(0));
    }
}
