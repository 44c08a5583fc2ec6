package com.selnebex.betterbees.api;

import com.selnebex.betterbees.BetterBees;

import de.tr7zw.nbtapi.NBTCompound;
import de.tr7zw.nbtapi.NBTItem;
import de.tr7zw.nbtapi.NBTTileEntity;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.Beehive;
import org.bukkit.entity.Bee;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class BetterBeesAPI {

    /**
     * Returns 0 for any block other than a bee nest or beehive; otherwise counts the entries of
     * the tile entity's "Bees" list.
     */
    public static int getBeesAmount(@Nonnull Block block) {
        if(block.getType() != Material.BEE_NEST && block.getType() != Material.BEEHIVE) {return 0;}
        NBTTileEntity nbtTileEntity = new NBTTileEntity(block.getState());
        return nbtTileEntity.getCompoundList("Bees").size();
    }

    /**
     * Reads the honey level from the block data; a non-hive block gives 0 and never reaches the
     * Beehive cast.
     */
    public static int getHoneyLevelAmount(@Nonnull Block block) {
        if(block.getType() != Material.BEE_NEST && block.getType() != Material.BEEHIVE) {return 0;}
        Beehive beehive = (Beehive) block.getBlockData();
        return beehive.getHoneyLevel();
    }

    /**
     * Counts the stored bees of a hive item from BlockEntityTag.Bees; a missing tag or a non-hive
     * material gives 0.
     */
    public static int getBeesAmount(@Nonnull ItemStack itemStack) {
        if(itemStack.getType() == Material.BEE_NEST || itemStack.getType() == Material.BEEHIVE) {
            NBTItem nbtItem = new NBTItem(itemStack);
            if(nbtItem.hasKey("BlockEntityTag")) {
                NBTCompound blockEntityTagNbtCompound = nbtItem.getCompound("BlockEntityTag");
                if(blockEntityTagNbtCompound.hasKey("Bees")) {
                    return blockEntityTagNbtCompound.getCompoundList("Bees").size();
                }
            }
        }
        return 0;
    }

    /**
     * The item keeps honey_level as a string in BlockStateTag, so it is parsed here; a non-numeric
     * value throws NumberFormatException, and a missing one gives 0.
     */
    public static int getHoneyLevelAmount(@Nonnull ItemStack itemStack) {
        if(itemStack.getType() == Material.BEE_NEST || itemStack.getType() == Material.BEEHIVE) {
            NBTItem nbtItem = new NBTItem(itemStack);
            if(nbtItem.hasKey("BlockStateTag")) {
                NBTCompound blockStateTagNbtCompound = nbtItem.getCompound("BlockStateTag");
                if(blockStateTagNbtCompound.hasKey("honey_level")) {
                    return Integer.parseInt(blockStateTagNbtCompound.getString("honey_level"));
                }
            }
        }
        return 0;
    }

    /**
     * Null for any entity that is not a Bee, and also when the bee has no hive.
     */
    @Nullable
    public static Location getHiveLocation(@Nonnull Entity entity) {
        if(entity instanceof Bee) {
            Bee bee = (Bee) entity;
            return bee.getHive();
        }
        return null;
    }

    @Nullable
    public static Location getFlowerLocation(@Nonnull Entity entity) {
        if(entity instanceof Bee) {
            Bee bee = (Bee) entity;
            return bee.getFlower();
        }
        return null;
    }

    @Nullable
    public static Location getHiveLocation(@Nonnull Bee bee) {
        return bee.getHive();
    }

    @Nullable
    public static Location getFlowerLocation(@Nonnull Bee bee) {
        return bee.getFlower();
    }

    /**
     * Get a random name, the same way BetterBees picks one.
     * @return A random name.
     */
    @Nonnull
    public static String getRandomName() {
        return BetterBees.getInstance().spawnListener.getRandomName();
    }

    /**
     * This set the nametag of a Bee with a random name.
     * @param bee The bee to set the random name to.
     * @return The name that was set to the bee.
     */
    @Nonnull
    public static String nameRandomly(@Nonnull Bee bee) {
        return BetterBees.getInstance().spawnListener.nameRandomly(bee);
    }

    /**
     * This apply or refresh the lore set by BetterBees. It works with an existing hive or beehive ItemStack, which must be placed and updated in the inventory manually by the developer.
     *
     * @param itemStack The hive or beehive item to set the lore to.
     * @return The hive or beehive item with the lore set by BetterBees.
     */
    @Nonnull
    public static ItemStack setHiveLore(@Nonnull ItemStack itemStack) {
        // Other materials come back unchanged; hive items get the lore set on the same stack that
        // is returned.
        if(itemStack.getType() != Material.BEE_NEST && itemStack.getType() != Material.BEEHIVE) {return itemStack;}
        return BetterBees.getInstance().blockListener.setHiveLore(itemStack);
    }

}
