/*
 * Shows bee and hive details to players who right-click, using templates, keywords, permissions
 * and path options that reload() reads from configuration into fields, which MainCommand's paste
 * report also reads. Right-clicking air while holding a hive or nest item reports honey level and
 * bee count from the item's NBT. Right-clicking a placed hive with an empty main hand reports the
 * same values from the block's tile entity and block data, after cancellation and claim checks.
 * Right-clicking a bee reports its flower, nectar, hive and sting state, then may start repeating
 * tasks that draw particle lines from the bee to its hive and flower.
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
	public String hiveInfoFormat,hiveItemInfoFormat,beeInfoFormat;
	public String yes,no,hivePermission,hiveItemPermission,beePermission;
	public boolean infoInActionBar,itemInfoInActionBar,beeInfoInActionBar,showPathToHive,showPathToFlower;
	public int hivePathTime,flowerPathTime;
	
	/**
	 * Handlers are registered at construction, so creating a second instance would handle each
	 * click twice.
	 */
	public PlayerListener(BetterBees plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		reload();
	}

	public void reload() {
		//Hive info
		hiveInfoFormat = LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Hive-info.Message"));
		infoInActionBar = plugin.getFiles().getConfiguration().get().getBoolean("Messages.Hive-info.Action-bar", true);
		
		//Hive item info
		hiveItemInfoFormat = LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Hive-item-info.Message"));
		itemInfoInActionBar = plugin.getFiles().getConfiguration().get().getBoolean("Messages.Hive-item-info.Action-bar", true);

		//Bee info
		beeInfoFormat = LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Bee-info.Message"));
		beeInfoInActionBar = plugin.getFiles().getConfiguration().get().getBoolean("Messages.Bee-info.Action-bar", true);

		//Path to hive/flower
		showPathToHive = plugin.getFiles().getConfiguration().get().getBoolean("Options.Bees.Path-to-hive.Enabled", true);
		showPathToFlower = plugin.getFiles().getConfiguration().get().getBoolean("Options.Bees.Path-to-flower.Enabled", true);
		
		//Yes/No
		yes = LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Keywords.Yes-word"));
		no = LocalUtils.colorize(plugin.getFiles().getConfiguration().get().getString("Messages.Keywords.No-word"));
		
		//Permissions
		hivePermission = plugin.getFiles().getConfiguration().get().getString("Options.Permissions.Hive-info-permission","none");
		// A value of "none" becomes null, which every handler treats as no permission required;
		// the same rule applies to the two permissions below.
		if(hivePermission.equalsIgnoreCase("none")) hivePermission = null;
		hiveItemPermission = plugin.getFiles().getConfiguration().get().getString("Options.Permissions.Hive-item-info-permission","none");
		if(hiveItemPermission.equalsIgnoreCase("none")) hiveItemPermission = null;
		beePermission = plugin.getFiles().getConfiguration().get().getString("Options.Permissions.Bee-info-permission","none");
		if(beePermission.equalsIgnoreCase("none")) beePermission = null;
		
		//Paths options
        hivePathTime = Math.max(1,plugin.getFiles().getConfiguration().get().getInt("Options.Bees.Path-to-hive.Time", 2)) * 10;
        // The configured time is clamped to at least 1 and multiplied by 10 to give a run count
        // for the path tasks, which fire every 2 ticks. Time = 2 gives 20 runs over about 40
        // ticks, roughly 2 seconds at 20 ticks per second, and Time = 0 or below is treated as 1.
        flowerPathTime = Math.max(1,plugin.getFiles().getConfiguration().get().getInt("Options.Bees.Path-to-flower.Time", 2)) * 10;
	}

	/**
	 * MONITOR priority lets protection plugins decide first, which is why the block branch checks
	 * the cancelled and denied states before reporting.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onRightClick(PlayerInteractEvent e) {
		if (e.getAction() == Action.RIGHT_CLICK_AIR) {
			//AIR = ITEM IN HAND INFO FROM HIVE
			//DETECT BEE HIVE ITEMSTACK
			if(e.hasItem() && (e.getItem().getType() == Material.BEE_NEST || e.getItem().getType() == Material.BEEHIVE)) {
				// Slimefun items are skipped before reading NBT, so their custom data is never
				// reported as a plain hive.
				if(hiveItemPermission == null || e.getPlayer().hasPermission(hiveItemPermission)) {
					//Skip Slimefun custom items
		        	if (plugin.slimefunHooked && SlimefunItem.getByItem(e.getItem()) != null) {
		        		return;
		        	}
					// The bee count is the size of the item's BlockEntityTag.Bees list, and the
					// honey level is read as a string from BlockStateTag.honey_level; each stays 0
					// when its tag is absent, as on an item with no stored contents.
					NBTItem nbtItem = new NBTItem(e.getItem());
			    	int beesAmount = 0;
			        if (nbtItem.hasKey("BlockEntityTag")) {
			            NBTCompound blockEntityTagNbtCompound = nbtItem.getCompound("BlockEntityTag");
			            if (blockEntityTagNbtCompound.hasKey("Bees")) {
			            	beesAmount = blockEntityTagNbtCompound.getCompoundList("Bees").size();
			            }
			        }
			        String honeyLevel = "0";
			        if (nbtItem.hasKey("BlockStateTag")) {
			            NBTCompound blockStateTagNbtCompound = nbtItem.getCompound("BlockStateTag");
			            if (blockStateTagNbtCompound.hasKey("honey_level")) {
			            	honeyLevel = blockStateTagNbtCompound.getString("honey_level");
			            }
			        }
					// The maximum is fixed at 5 here because a held item has no block data to ask,
					// unlike the placed-block branch below.
					String parsedMessage = hiveItemInfoFormat.replace("{HONEYLEVEL}",honeyLevel)
							                                       .replace("{MAXHONEYLEVEL}",String.valueOf(5)).replace("{BEES}",String.valueOf(beesAmount));
					if(itemInfoInActionBar) {
						LocalUtils.sendActionBar(plugin, e.getPlayer(), parsedMessage);
					}else {
						e.getPlayer().sendMessage(parsedMessage);
					}
				}
			}
		} else if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if(!e.hasBlock())
				return;
			
			//Ignore cancelled or denied interactions
            if (e.isCancelled() || e.useInteractedBlock() == Event.Result.DENY || e.useItemInHand() == Event.Result.DENY) {
                return;
            }
			
			//HIVE INFO
	    	if((e.getClickedBlock().getType() == Material.BEE_NEST || e.getClickedBlock().getType() == Material.BEEHIVE) && plugin.canInteract(e.getPlayer(),e.getClickedBlock().getLocation())) {
				//Skip Slimefun custom blocks
	        	if (plugin.slimefunHooked && BlockStorage.hasBlockInfo(e.getClickedBlock())) {
	        		return;
	        	}

				// If GriefPrevention denies access to the claim, the event is cancelled and both
				// results are set to DENY. The inventory is resent so the client's view of the
				// held item matches the server's. The error is sent only for the main-hand event,
				// so it appears once per click.
				if (plugin.isGriefPreventionHooked()) {
					Claim claim = GriefPreventionUtils.getClaim(e.getClickedBlock().getLocation(), false);
					if (claim != null) {
						String errorMessage = claim.allowAccess(e.getPlayer());
						if (errorMessage != null) {
							e.setCancelled(true);
							e.setUseItemInHand(Event.Result.DENY);
							e.setUseInteractedBlock(Event.Result.DENY);
							e.getPlayer().updateInventory();
							if (e.getHand() == EquipmentSlot.HAND) {
								e.getPlayer().sendMessage("§c" + errorMessage);
							}
							return;
						}
					}
				}

	    		// Interaction events arrive once per hand. Off-hand events stop here, and the
	    		// main-hand event reports only when that hand is empty, so clicking with an item
	    		// uses the hive normally without a message. The claim check above runs first, so a
	    		// denied off-hand event is still cancelled.
	    		boolean sendHiveInfo = false;
	    		if(e.getHand() == EquipmentSlot.HAND) {
	    			if(!e.hasItem())
	    				sendHiveInfo = true;
	    		}else if(e.getHand() == EquipmentSlot.OFF_HAND) {
	    			return;
	    		}
	    		//send
				if(hivePermission == null || e.getPlayer().hasPermission(hivePermission)) {
					if(sendHiveInfo) {
						// The Beehive cast is sound because the type was checked as BEE_NEST or
						// BEEHIVE, and here the maximum honey level comes from the block data
						// rather than a fixed value.
						NBTTileEntity nbtTileEntity = new NBTTileEntity(e.getClickedBlock().getState());
						int beesAmount = nbtTileEntity.getCompoundList("Bees").size();
						Beehive beehive = (Beehive)e.getClickedBlock().getBlockData();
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
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onRightClick(PlayerInteractEntityEvent e) {
		if(e.isCancelled())
			return;
		// Only main-hand bee clicks are handled, so each right-click on a bee gives a single
		// message and at most one pair of path tasks.
		if(e.getHand() == EquipmentSlot.HAND) {
			if(e.getRightClicked().getType() == EntityType.BEE && plugin.canInteract(e.getPlayer(),e.getRightClicked().getLocation())) {
				if(beePermission == null || e.getPlayer().hasPermission(beePermission)) {
					Bee bee = (Bee)e.getRightClicked();
					boolean hasHive = bee.getHive() != null;
					// hasStung is inverted so that {STING} shows the yes word while the bee still
					// has its sting.
					boolean hasSting = !bee.hasStung();
					boolean hasNectar = bee.hasNectar();
					boolean hasFlower = bee.getFlower() != null;
					String parsedMessage = beeInfoFormat.replace("{FLOWER}", hasFlower?yes:no)
							.replace("{NECTAR}", hasNectar?yes:no)
							.replace("{HIVE}", hasHive?yes:no)
							.replace("{STING}", hasSting?yes:no);
					if(beeInfoInActionBar) {
						LocalUtils.sendActionBar(plugin, e.getPlayer(), parsedMessage);
					}else {
						e.getPlayer().sendMessage(parsedMessage);
					}

					if(showPathToHive && hasHive) {
						// The task runs at once and then every 2 ticks, drawing dust particles
						// that only the clicking player sees. It cancels itself after hivePathTime
						// runs, or once the bee dies, becomes invalid or loses its hive. The start
						// point is re-read from the bee on each run, so the line follows it as it
						// flies.
						new BukkitRunnable() {
							int times = 0;
							@Override
							public void run() {
								if(times < hivePathTime && !bee.isDead() && bee.isValid() && bee.getHive() != null) {
									// The hive location is offset by 0.5 on each axis to aim at
									// the block's centre, and points are requested 0.3 apart along
									// the line.
									List<Location> locations = LocalUtils.getLocationsInLine(e.getRightClicked().getLocation(), bee.getHive().add(0.5, 0.5, 0.5), 0.3);
									for(Location location : locations) {
										e.getPlayer().spawnParticle(Particle.REDSTONE, location,1, new Particle.DustOptions(plugin.hivePathColor, 1));
									}
									times++;
								}else {
									cancel();
								}
							}
						}.runTaskTimer(plugin, 0, 2);
					}
					// Works like the hive task but uses flowerPathTime, the flower location and
					// flowerPathColor; both tasks can run at the same time for one bee.
					if(showPathToFlower && hasFlower) {
						new BukkitRunnable() {
							int times = 0;
							@Override
							public void run() {
								if(times < flowerPathTime && !bee.isDead() && bee.isValid() && bee.getFlower() != null) {
									List<Location> locations = LocalUtils.getLocationsInLine(e.getRightClicked().getLocation(), bee.getFlower().add(0.5, 0.5, 0.5), 0.3);
									for(Location location : locations) {
										e.getPlayer().spawnParticle(Particle.REDSTONE, location,1, new Particle.DustOptions(plugin.flowerPathColor, 1));
									}
									times++;
								}else {
									cancel();
								}
							}
						}.runTaskTimer(plugin, 0, 2);
					}
				}
			}
		}
	
	}
	
}
