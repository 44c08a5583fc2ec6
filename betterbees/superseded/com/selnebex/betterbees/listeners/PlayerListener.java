/*
 * Shows players information when they right-click. A held hive item reports its stored bees and
 * honey level, a clicked hive block reports its live bees and honey, and a clicked bee reports its
 * flower, nectar, hive and sting state and may draw particle trails to its hive and flower. The
 * constructor registers the listener and calls reload(), which caches every message format,
 * keyword, permission and timing from the configuration. reload() must run again after the
 * configuration changes for the handlers to see new values.
 */
package com.selnebex.betterbees.listeners;

import com.selnebex.betterbees.BetterBees;
import com.selnebex.betterbees.utils.GriefPreventionUtils;
import com.selnebex.betterbees.utils.LocalUtils;

import de.tr7zw.nbtapi.NBTCompound;
import de.tr7zw.nbtapi.NBTItem;
import de.tr7zw.nbtapi.NBTTileEntity;

import java.util.List;

import me.mrCookieSlime.Slimefun.Objects.SlimefunItem.SlimefunItem;
import me.mrCookieSlime.Slimefun.api.BlockStorage;
import me.ryanhamshire.GriefPrevention.Claim;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.data.type.Beehive;
import org.bukkit.entity.Bee;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerListener implements Listener {

    private BetterBees plugin;
    /**
     * Formats and keywords are colourised once in reload(); the three permission fields hold null
     * when configured as "none", meaning no permission is required.
     */
    private String hiveInfoFormat, hiveItemInfoFormat, beeInfoFormat, yes, no, hivePermission, hiveItemPermission, beePermission;
    /**
     * Choose action bar or chat for each of the three messages, and whether each path trail is
     * drawn.
     */
    private boolean infoInActionBar, itemInfoInActionBar, beeInfoInActionBar, showPathToHive, showPathToFlower;
    /**
     * Number of timer runs a path trail lasts, already converted from the configured value by
     * reload().
     */
    private int hivePathTime, flowerPathTime;

    public PlayerListener(BetterBees main) {
        plugin = main;
        plugin.getServer().getPluginManager().registerEvents(this,plugin);
        reload();
    }

    public void reload() {
        hiveInfoFormat = LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Hive-info.Message"));
        infoInActionBar = plugin.getFiles().getConfiguration().get().getBoolean("Messages.Hive-info.Action-bar", true);
        hiveItemInfoFormat = LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Hive-item-info.Message"));
        itemInfoInActionBar = plugin.getFiles().getConfiguration().get().getBoolean("Messages.Hive-item-info.Action-bar",true);
        beeInfoFormat = LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Bee-info.Message"));
        beeInfoInActionBar = plugin.getFiles().getConfiguration().get().getBoolean("Messages.Bee-info.Action-bar",true);
        showPathToHive = plugin.getFiles().getConfiguration().get().getBoolean("Options.Bees.Path-to-hive.Enabled", true);
        showPathToFlower = plugin.getFiles().getConfiguration().get().getBoolean("Options.Bees.Path-to-flower.Enabled", true);
        yes = LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Keywords.Yes-word"));
        no = LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Keywords.No-word"));
        hivePermission = plugin.getFiles().getConfiguration().get().getString("Options.Permissions.Hive-info-permission","none");
        hivePermission = hivePermission.equalsIgnoreCase("none") ? null : hivePermission;
        hiveItemPermission = plugin.getFiles().getConfiguration().get().getString("Options.Permissions.Hive-item-info-permission","none");
        hiveItemPermission = hiveItemPermission.equalsIgnoreCase("none") ? null : hiveItemPermission;
        beePermission = plugin.getFiles().getConfiguration().get().getString("Options.Permissions.Bee-info-permission","none");
        beePermission = beePermission.equalsIgnoreCase("none") ? null : beePermission;
        // The configured value is clamped to at least 1 and multiplied by 10. With the default 2
        // this gives 20 runs, and since the trail task repeats every 2 ticks that is 40 ticks, two
        // seconds at the normal 20 ticks per second, so each configured unit is one second. A
        // value of 0 or below still yields 10 runs.
        hivePathTime = Math.max(1,plugin.getFiles().getConfiguration().get().getInt("Options.Bees.Path-to-hive.Time", 2))*10;
        flowerPathTime = Math.max(1,plugin.getFiles().getConfiguration().get().getInt("Options.Bees.Path-to-flower.Time", 2))*10;
    }

    /**
     * MONITOR priority makes this handler run after other handlers, so it sees the cancellation
     * and use results they decided.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onRightClick(PlayerInteractEvent e) {
        // Right-clicking air with a hive item inspects the item's stored data rather than a placed
        // block.
        if(e.getAction() == Action.RIGHT_CLICK_AIR) {
            // A null permission skips the permission check.
            if(e.hasItem() && (e.getItem().getType() == Material.BEE_NEST || e.getItem().getType() == Material.BEEHIVE) && (hiveItemPermission == null || e.getPlayer().hasPermission(hiveItemPermission))) {
                // Items that Slimefun identifies as one of its own items get no info message.
                if(plugin.slimefunHooked) {
                    if(SlimefunItem.getByItem(e.getItem()) != null) {
                        return;
                    }
                }
                NBTItem nbtItem = new NBTItem(e.getItem());
                // The bee count stays 0 when the item has no BlockEntityTag or no Bees list inside
                // it.
                int beesAmount = 0;
                if(nbtItem.hasKey("BlockEntityTag")) {
                    NBTCompound blockEntityTagNbtCompound = nbtItem.getCompound("BlockEntityTag");
                    if(blockEntityTagNbtCompound.hasKey("Bees")) {
                        beesAmount = blockEntityTagNbtCompound.getCompoundList("Bees").size();
                    }
                }
                // The honey level is kept as the string stored under honey_level and inserted as
                // is, with "0" when the item has no block state data.
                String honeyLevel = "0";
                if(nbtItem.hasKey("BlockStateTag")) {
                    NBTCompound blockStateTagNbtCompound = nbtItem.getCompound("BlockStateTag");
                    if(blockStateTagNbtCompound.hasKey("honey_level")) {
                        honeyLevel = blockStateTagNbtCompound.getString("honey_level");
                    }
                }
                // The maximum is the fixed value 5 here, whereas the block branch asks the block
                // data for its maximum.
                String parsedMessage = hiveItemInfoFormat.replace("{HONEYLEVEL}",honeyLevel).replace("{MAXHONEYLEVEL}",String.valueOf(5)).replace("{BEES}",String.valueOf(beesAmount));
                if(itemInfoInActionBar) {
                    LocalUtils.sendActionBar(plugin, e.getPlayer(), parsedMessage);
                }else {
                    e.getPlayer().sendMessage(parsedMessage);
                }
            }
        }else if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.hasBlock()) {
            // Placed hives are reported only when no earlier handler cancelled the event or denied
            // block or item use.
            if(e.isCancelled() || e.useInteractedBlock() == Event.Result.DENY || e.useItemInHand() == Event.Result.DENY) {
                return;
            }
            if(e.getClickedBlock().getType() == Material.BEE_NEST || e.getClickedBlock().getType() == Material.BEEHIVE) {
                // Hive blocks that Slimefun holds block data for are skipped.
                if(plugin.slimefunHooked) {
                    if(BlockStorage.hasBlockInfo(e.getClickedBlock())) {
                        return;
                    }
                }
                if(plugin.isGriefPreventionHooked()) {
                    // A non-null text from allowAccess means the player may not use this claim, so
                    // the interaction is denied and that text is shown in red.
                    Claim claim = GriefPreventionUtils.getClaim(e.getClickedBlock().getLocation(),false);
                    if(claim != null) {
                        String errorMessage = claim.allowAccess(e.getPlayer());
                        if(errorMessage != null) {
                            e.setCancelled(true);
                            e.setUseItemInHand(Event.Result.DENY);
                            e.setUseInteractedBlock(Event.Result.DENY);
                            // Resyncs the player's inventory after item use is denied so the
                            // client does not keep a stale view of the held item.
                            e.getPlayer().updateInventory();
                            // The event fires separately for each hand, so the denial text is sent
                            // only for the main hand to avoid sending it twice.
                            if(e.getHand() == EquipmentSlot.HAND) {
                                e.getPlayer().sendMessage("\u00a7c"+errorMessage);
                            }
                            return;
                        }
                    }
                }
                // Info is sent only for a main-hand click with an empty hand; an off-hand click
                // returns at once, and a main-hand click holding an item falls through with the
                // flag still false.
                boolean sendHiveInfo = false;
                if(e.getHand() == EquipmentSlot.HAND) {
                    if(!e.hasItem()) {
                        sendHiveInfo = true;
                    }
                }else if(e.getHand() == EquipmentSlot.OFF_HAND) {
                    return;
                }
                if((hivePermission == null || e.getPlayer().hasPermission(hivePermission)) && sendHiveInfo) {
                    // The bee count comes from the Bees list in the block entity's NBT, while the
                    // honey level and its maximum come from the Beehive block data; the material
                    // check above guarantees the block is a hive.
                    NBTTileEntity nbtTileEntity = new NBTTileEntity(e.getClickedBlock().getState());
                    int beesAmount = nbtTileEntity.getCompoundList("Bees").size();
                    Beehive beehive = (Beehive) e.getClickedBlock().getBlockData();
                    int honeyLevel = beehive.getHoneyLevel();
                    int maxHoneyLevel = beehive.getMaximumHoneyLevel();
                    String parsedMessage = hiveInfoFormat.replace("{HONEYLEVEL}",String.valueOf(honeyLevel)).replace("{MAXHONEYLEVEL}",String.valueOf(maxHoneyLevel)).replace("{BEES}",String.valueOf(beesAmount));
                    if(infoInActionBar) {
                        LocalUtils.sendActionBar(plugin, e.getPlayer(), parsedMessage);
                    }else {
                        e.getPlayer().sendMessage(parsedMessage);
                    }
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onRightClick(PlayerInteractEntityEvent e) {
        // Entity clicks already cancelled by another handler are ignored.
        if(e.isCancelled()) {return;}
        // Only main-hand clicks on bees are handled; every other click returns without a message.
        if(e.getHand() == EquipmentSlot.HAND && e.getRightClicked().getType() == EntityType.BEE) {
            if(beePermission == null || e.getPlayer().hasPermission(beePermission)) {
                Bee bee = (Bee) e.getRightClicked();
                boolean hasHive = bee.getHive() != null;
                // A bee still has its sting while it has not stung yet, hence the negation.
                boolean hasSting = !bee.hasStung();
                boolean hasNectar = bee.hasNectar();
                boolean hasFlower = bee.getFlower() != null;
                String parsedMessage = beeInfoFormat.replace("{FLOWER}", hasFlower ? yes : no).replace("{NECTAR}", hasNectar ? yes : no).replace("{HIVE}", hasHive ? yes : no).replace("{STING}", hasSting ? yes : no);
                if(beeInfoInActionBar) {
                    LocalUtils.sendActionBar(plugin, e.getPlayer(), parsedMessage);
                }else {
                    e.getPlayer().sendMessage(parsedMessage);
                }

                // Each trail is its own repeating task, started at once and run every 2 ticks,
                // which draws until it has run the cached number of times or the bee dies, becomes
                // invalid or loses its hive.
                if(showPathToHive && hasHive) {
                    new BukkitRunnable() {
                        int times = 0;
                        @Override
                        public void run() {
                            // The checks run before drawing, so a bee that dies or loses its hive
                            // mid-trail ends the task on its next run.
                            if(times >= hivePathTime || bee.isDead() || !bee.isValid() || bee.getHive() == null) {
                                this.cancel();
                                return;
                            }
                            // The line is rebuilt on every run from the bee's current position to
                            // the hive location offset by half a block on each axis, so the trail
                            // follows the bee as it moves.
                            List<Location> locations = LocalUtils.getLocationsInLine(e.getRightClicked().getLocation(),bee.getHive().add(0.5, 0.5, 0.5),0.3);
                            for(Location location : locations) {
                                // Player.spawnParticle shows the dust only to the clicking player,
                                // coloured with the plugin's hive path colour.
                                e.getPlayer().spawnParticle(Particle.REDSTONE,location,1, new Particle.DustOptions(plugin.hivePathColor,1));
                            }
                            times++;
                        }
                    }.runTaskTimer(plugin, 0, 2);
                }

                // Same trail mechanism as for the hive, using the flower location, the flower path
                // time and the flower path colour.
                if(showPathToFlower && hasFlower) {
                    new BukkitRunnable() {
                        int times = 0;
                        @Override
                        public void run() {
                            if(times >= flowerPathTime || bee.isDead() || !bee.isValid() || bee.getFlower() == null) {
                                this.cancel();
                                return;
                            }
                            List<Location> locations = LocalUtils.getLocationsInLine(e.getRightClicked().getLocation(),bee.getFlower().add(0.5, 0.5, 0.5),0.3);
                            for(Location location : locations) {
                                e.getPlayer().spawnParticle(Particle.REDSTONE,location,1, new Particle.DustOptions(plugin.flowerPathColor,1));
                            }
                            times++;
                        }
                    }.runTaskTimer(plugin, 0, 2);
                }
            }
        }else {
            return;
        }
    }
}
