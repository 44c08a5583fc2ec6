// Stand-in for Bukkit's org.bukkit.event.player.PlayerInteractEvent: a click, with whether the
// clicked block and the held item may be used.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final Action action;
    private final ItemStack item;
    private final Block clickedBlock;
    private final EquipmentSlot hand;
    /**
     * useItemInHand starts at DEFAULT here; Bukkit starts it at DENY for PHYSICAL and at ALLOW
     * otherwise.
     */
    private Result useClickedBlock, useItemInHand = Result.DEFAULT;
    private boolean cancelled;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clickedBlock, EquipmentSlot hand) {
        super(player);
        this.action = action;
        this.item = item;
        this.clickedBlock = clickedBlock;
        this.hand = hand;
        useClickedBlock = clickedBlock == null ? Result.DENY : Result.ALLOW;
    }

    public Action getAction() { return action; }

    public boolean hasItem() { return item != null; }

    public ItemStack getItem() { return item; }

    public boolean hasBlock() { return clickedBlock != null; }

    public Block getClickedBlock() { return clickedBlock; }

    public EquipmentSlot getHand() { return hand; }

    public Result useInteractedBlock() { return useClickedBlock; }

    public void setUseInteractedBlock(Result result) { useClickedBlock = result; }

    public Result useItemInHand() { return useItemInHand; }

    public void setUseItemInHand(Result result) { useItemInHand = result; }

    /**
     * Separate flag here; in Bukkit, cancelled means useInteractedBlock is DENY.
     */
    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
