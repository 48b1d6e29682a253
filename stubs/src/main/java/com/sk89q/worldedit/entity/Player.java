// Stand-in for WorldEdit's Player. Members that no job here reaches throw.
package com.sk89q.worldedit.entity;

import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.blocks.BaseItemStack;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.extent.inventory.BlockBag;
import com.sk89q.worldedit.function.mask.Mask;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.util.Direction;
import com.sk89q.worldedit.util.HandSide;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BaseBlock;
import com.sk89q.worldedit.world.block.BlockStateHolder;
import com.sk89q.worldedit.world.gamemode.GameMode;

public interface Player extends Entity, Actor {
    World getWorld();

    GameMode getGameMode();

    void setGameMode(GameMode gameMode);

    /**
     * WorldEdit gives its players working versions of the defaults below, such as moving the
     * player and tracing blocks; here every one of them throws this.
     */
    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("Not available on this server");
    }

    default boolean isHoldingPickAxe() { throw unsupported(); }
    default Direction getCardinalDirection() { throw unsupported(); }
    default Direction getCardinalDirection(int yawOffset) { throw unsupported(); }
    default BaseItemStack getItemInHand(HandSide handSide) { throw unsupported(); }
    default BaseBlock getBlockInHand(HandSide handSide) throws WorldEditException { throw unsupported(); }
    default void giveItem(BaseItemStack itemStack) { throw unsupported(); }
    default BlockBag getInventoryBlockBag() { throw unsupported(); }
    default void findFreePosition(Location searchPos) { throw unsupported(); }
    default void findFreePosition() { throw unsupported(); }
    default void setOnGround(Location searchPos) { throw unsupported(); }
    default boolean ascendLevel() { throw unsupported(); }
    default boolean descendLevel() { throw unsupported(); }
    default boolean ascendToCeiling(int clearance) { throw unsupported(); }
    default boolean ascendToCeiling(int clearance, boolean alwaysGlass) { throw unsupported(); }
    default boolean ascendUpwards(int distance) { throw unsupported(); }
    default boolean ascendUpwards(int distance, boolean alwaysGlass) { throw unsupported(); }
    default void floatAt(int x, int y, int z, boolean alwaysGlass) { throw unsupported(); }
    default Location getBlockIn() { throw unsupported(); }
    default Location getBlockOn() { throw unsupported(); }
    default Location getBlockTrace(int range) { throw unsupported(); }
    default Location getBlockTrace(int range, boolean useLastBlock) { throw unsupported(); }
    default Location getBlockTrace(int range, boolean useLastBlock, Mask stopMask) { throw unsupported(); }
    default Location getBlockTraceFace(int range, boolean useLastBlock) { throw unsupported(); }
    default Location getBlockTraceFace(int range, boolean useLastBlock, Mask stopMask) { throw unsupported(); }
    default Location getSolidBlockTrace(int range) { throw unsupported(); }
    default boolean passThroughForwardWall(int range) { throw unsupported(); }
    default void setPosition(Vector3 pos, float pitch, float yaw) { throw unsupported(); }
    default boolean trySetPosition(Vector3 pos, float pitch, float yaw) { throw unsupported(); }
    default <B extends BlockStateHolder<B>> void sendFakeBlock(BlockVector3 pos, B block) { throw unsupported(); }
}
