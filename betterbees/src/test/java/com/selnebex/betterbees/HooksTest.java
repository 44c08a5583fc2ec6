/*
 * Tests the GriefPrevention, Lands, WorldGuard and Slimefun hooks, with the first two switched on
 * in config. Before each test one claim owned by Builder covers x 0 to 10, and Lands areas cover x
 * 0 to 30 (named Meadow) and x 40 to 50 (no name). All areas span z 0 to 10 at every height, and
 * hives and bees sit at y 64, z 5, so only x decides which areas contain them. Tests then check
 * cancellation, action bar text, bee names and drop lore.
 */
package com.selnebex.betterbees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selnebex.betterbees.libraries.worldguardwrapper.flag.IWrappedFlag;
import com.selnebex.betterbees.libraries.worldguardwrapper.flag.WrappedState;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.angeschossen.lands.api.land.LandArea;
import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.type.Beehive;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Box;
import standin.LandsStandIn;
import standin.SlimefunStandIn;
import standin.StandInBee;
import standin.StandInBlock;
import standin.StandInPlayer;
import standin.StandInRegion;
import standin.WorldGuardStandIn;

class HooksTest {
    @TempDir
    Path dir;
    Harness h;
    StandInPlayer owner, stranger;

    /**
     * A single available name, "Zed", makes every spawned bee's name predictable. preventDamage
     * sets whether the plugin registers its damage listener.
     */
    Map<String, Object> config(boolean preventDamage) {
        Map<String, Object> config = new HashMap<>();
        config.put("Options.Hooks.GriefPrevention.Hook", true);
        config.put("Options.Hooks.GriefPrevention.Prevent-damage", preventDamage);
        config.put("Options.Hooks.Lands.Hook", true);
        config.put("Options.Auto-name.Available-names", Collections.singletonList("Zed"));
        config.put("Options.Auto-name.Format-global", "&6Wild {BEENAME}");
        return config;
    }

    @BeforeEach
    void start() throws Exception {
        h = new Harness(dir, config(true), "NBTAPI", "GriefPrevention", "Lands", "WorldGuard", "Slimefun");
        owner = h.server.join("Builder");
        stranger = h.server.join("Stranger");
        // Owned by owner, so x 5 lies both in this claim and in the Meadow area.
        Claim claim = new Claim(box(0, 10), owner.getUniqueId(), "Builder");
        GriefPrevention.instance.dataStore.addClaim(claim);
        List<LandArea> areas = ((LandsStandIn) h.server.getPluginManager().getPlugin("Lands")).areas;
        areas.add(new LandArea(box(0, 30), "Meadow"));
        // An area with a null name, which gives bees the plain name alone.
        areas.add(new LandArea(box(40, 50), null));
    }

    @AfterEach
    void stop() { h.close(); }

    Box box(int fromX, int toX) { return new Box(h.server.world, fromX, 0, 0, toX, 255, 10); }

    Location at(int x) { return new Location(h.server.world, x, 64, 5); }

    /**
     * Holds one bee at honey level 2, which matches the action bar text "Honey level: 2/5 | Bees:
     * 1".
     */
    StandInBlock hiveAt(int x) {
        StandInBlock hive = h.server.world.getBlockAt(x, 64, 5);
        hive.setType(Material.BEEHIVE);
        hive.setBeesInside(1);
        ((Beehive) hive.getBlockData()).setHoneyLevel(2);
        return hive;
    }

    PlayerInteractEvent click(StandInPlayer player, StandInBlock block, EquipmentSlot hand) {
        // callEvent returns the event after the listeners ran, so callers can check isCancelled
        // directly.
        return h.server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, block, hand));
    }

    String nameOfBeeBornAt(int x) { return ChatColor.stripColor(h.server.spawnBee(at(x), null).getCustomName()); }

    @Test
    void beesAreNamedAfterTheClaimOwnerOrTheLand() {
        // x 5 is in both the claim and Meadow, and the owner format is used; x 20 is only in
        // Meadow; x 45 is in the unnamed area; x 200 is in nothing, so the global format gives
        // "Wild Zed".
        assertEquals(Arrays.asList("Zed - Builder's bee", "Zed - Meadow", "Zed", "Wild Zed"),
                Arrays.asList(nameOfBeeBornAt(5), nameOfBeeBornAt(20), nameOfBeeBornAt(45), nameOfBeeBornAt(200)));
    }

    @Test
    void aClaimThatRefusesThePlayerRefusesHiveInfo() {
        StandInBlock hive = hiveAt(5);
        assertTrue(click(stranger, hive, EquipmentSlot.HAND).isCancelled());
        // Both hands are refused, but the stranger gets only one refusal message for the two
        // clicks.
        assertTrue(click(stranger, hive, EquipmentSlot.OFF_HAND).isCancelled());
        assertEquals(Collections.singletonList("\u00a7cYou don't have Builder's permission to use that."), stranger.messages);
        // Refused clicks show no hive info.
        assertTrue(stranger.actionBar.isEmpty());
        assertFalse(click(owner, hive, EquipmentSlot.HAND).isCancelled());
        assertEquals(Collections.singletonList("Honey level: 2/5 | Bees: 1"), Harness.plain(owner.actionBar));
    }

    @Test
    void preventDamageProtectsBeesInAClaimFromThoseItRefuses() throws Exception {
        StandInBee bee = new StandInBee(at(5));
        assertTrue(h.server.callEvent(new EntityDamageByEntityEvent(stranger, bee)).isCancelled());
        assertEquals(Collections.singletonList("\u00a7cYou don't have Builder's permission to use that."), stranger.messages);
        assertFalse(h.server.callEvent(new EntityDamageByEntityEvent(owner, bee)).isCancelled());
        // x 200 is outside the claim, so even the stranger may hit this bee.
        assertFalse(h.server.callEvent(new EntityDamageByEntityEvent(stranger, new StandInBee(at(200)))).isCancelled());
        h.close();
        // Same folder, so the file from the first Harness is kept and then overwritten with
        // Prevent-damage false; no damage listener is created.
        h = new Harness(dir, config(false), "NBTAPI", "GriefPrevention");
        assertNull(h.plugin.damageListener);
    }

    @Test
    void theWorldGuardFlagDecidesInsideRegions() throws Exception {
        WorldGuardStandIn worldGuard = (WorldGuardStandIn) h.server.getPluginManager().getPlugin("WorldGuard");
        // The plugin registered this flag with WorldGuard when it was enabled.
        IWrappedFlag<?> flag = worldGuard.flags.get("betterbees-can-interact");
        StandInRegion deny = new StandInRegion("deny", box(100, 110));
        deny.flags.put(flag, WrappedState.DENY);
        StandInRegion allow = new StandInRegion("allow", box(120, 130));
        allow.flags.put(flag, WrappedState.ALLOW);
        worldGuard.regions.addAll(Arrays.asList(deny, allow, new StandInRegion("plain", box(140, 150))));
        // Hives in the deny, allow and flagless regions and outside all regions. Only two clicks
        // show info; the reload below shows the flagless one was among those refused.
        for (int x : new int[] {105, 125, 145, 200}) click(owner, hiveAt(x), EquipmentSlot.HAND);
        assertEquals(2, owner.actionBar.size());
        StandInBee denied = new StandInBee(at(105));
        StandInBee allowed = new StandInBee(at(125));
        h.server.callEvent(new PlayerInteractEntityEvent(owner, denied, EquipmentSlot.HAND));
        h.server.callEvent(new PlayerInteractEntityEvent(owner, allowed, EquipmentSlot.HAND));
        // Only one of the two bee clicks adds an action bar entry, and the third entry holds this
        // bee info.
        assertEquals("Flower: No | Nectar: No | Hive: No | Sting: Yes", ChatColor.stripColor(owner.actionBar.get(2)));
        assertEquals(3, owner.actionBar.size());
        // Default-value true is read on reload, after which a region without the flag allows hive
        // info.
        h.reload(Collections.singletonMap("Options.Hooks.WorldGuard.Default-value", true));
        click(owner, hiveAt(145), EquipmentSlot.HAND);
        assertEquals(4, owner.actionBar.size());
    }

    @Test
    void slimefunHivesGetNoInfoAndNoLore() {
        SlimefunStandIn slimefun = (SlimefunStandIn) h.server.getPluginManager().getPlugin("Slimefun");
        StandInBlock hive = hiveAt(300);
        // Registering the block and the item with Slimefun marks them as Slimefun's.
        slimefun.blocks.add(hive);
        ItemStack item = new ItemStack(Material.BEEHIVE);
        slimefun.items.add(item);
        click(owner, hive, EquipmentSlot.HAND);
        h.server.callEvent(new PlayerInteractEvent(owner, Action.RIGHT_CLICK_AIR, item, null, EquipmentSlot.HAND));
        assertTrue(owner.actionBar.isEmpty());
        h.server.breakBlock(owner, hive);
        // The hive is broken and the first dropped item is checked: it carries no lore.
        assertNull(h.server.world.droppedItems.get(0).getItemMeta().getLore());
    }
}
