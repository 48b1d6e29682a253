/*
 * Stops a hopper's push tick when chest access is denied at the hopper, at the block above it, or
 * at the block it faces. The injection runs at the start of pushItemsTick and reads the world
 * configuration. It then checks the three positions with a region query. On a denial it cancels
 * the tick and, if the configuration asks for it, breaks the hopper.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.config.WorldConfiguration;
import com.sk89q.worldguard.mod.WorldGuardModCommon;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HopperBlockEntity.class)
public abstract class HopperBlockEntityMixin {

    /**
     * Check hopper item transfer region flags before pushing items.
     */
    @Inject(method = "pushItemsTick", at = @At("HEAD"), cancellable = true)
    private static void worldguard$onPushItemsTick(Level level, BlockPos pos,
                                                    BlockState state, HopperBlockEntity hopper,
                                                    CallbackInfo ci) {
        if (WorldGuardModCommon.getAdapter() == null) return;
        if (level.isClientSide()) return;

        World world = WorldGuardModCommon.getAdapter().adaptWorld(level);
        WorldConfiguration wcfg = WorldGuard.getInstance().getPlatform()
                .getGlobalStateManager().get(world);

        // When the configuration ignores hopper moves, no region query is made at all.
        if (wcfg.ignoreHopperMoveEvents) return;

        RegionQuery query = WorldGuard.getInstance().getPlatform()
                .getRegionContainer().createQuery();

        Direction facing = state.getValue(HopperBlock.FACING);
        // The block above is the source and the block in the FACING direction is the target. For
        // example, a hopper at (0,64,0) facing north checks (0,65,0) and (0,64,-1).
        BlockPos sourcePos = pos.above();
        BlockPos targetPos = pos.relative(facing);

        // Check access to hopper position, source container, and target container
        boolean allowed = worldguard$canAccess(query, world, pos)
                && worldguard$canAccess(query, world, sourcePos)
                && worldguard$canAccess(query, world, targetPos);

        if (!allowed) {
            ci.cancel();
            // Destroying with drops set to true breaks the hopper and drops it as an item; the
            // cancel above has already stopped this tick's transfer.
            if (wcfg.breakDeniedHoppers) {
                level.destroyBlock(pos, true);
            }
        }
    }

    /**
     * Only an explicit DENY counts as no access, so an unset CHEST_ACCESS flag lets items move;
     * with no player, membership plays no part.
     */
    private static boolean worldguard$canAccess(RegionQuery query, World world, BlockPos pos) {
        Location loc = new Location(world,
                BlockVector3.at(pos.getX(), pos.getY(), pos.getZ()).toVector3());
        // With no player, only the flag value counts, not membership.
        return query.queryState(loc, null, Flags.CHEST_ACCESS) != StateFlag.State.DENY;
    }
}
