// Stand-in for NBTAPI's NBTTileEntity: the tile NBT of a block state.
package de.tr7zw.nbtapi;

import org.bukkit.block.BlockState;

import standin.StandInBlock;

public class NBTTileEntity extends NBTCompound {
    public NBTTileEntity(BlockState state) { super(((StandInBlock) state).getTileNbt()); }
}
