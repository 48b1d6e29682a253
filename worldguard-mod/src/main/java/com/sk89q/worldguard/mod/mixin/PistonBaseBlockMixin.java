/*
 * Cancels a piston move when any block it would push, any destination of such a block, or any
 * block it would destroy lies where PISTONS is denied. The injection runs at the start of
 * moveBlocks and builds its own PistonStructureResolver from the same level, position, direction
 * and extend state. It walks the pushed list first and then the destroyed list. The first denied
 * position sets the return value to false and stops the checks.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.mod.WorldGuardModCommon;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.piston.PistonStructureResolver;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PistonBaseBlock.class)
public abstract class PistonBaseBlockMixin {

    /**
     * Check piston flags before moving blocks.
     * We resolve the structure first, then check all positions.
     */
    @Inject(method = "moveBlocks", at = @At("HEAD"), cancellable = true)
    private void onMoveBlocks(Level level, BlockPos pos, Direction direction, boolean extend,
                              CallbackInfoReturnable<Boolean> cir) {
        if (WorldGuardModCommon.getAdapter() == null) return;

        // Resolve the piston structure to get block positions
        PistonStructureResolver resolver = new PistonStructureResolver(level, pos, direction, extend);
        // If resolve fails, no region query is made and moveBlocks runs unchanged.
        if (!resolver.resolve()) return; // Structure invalid, let vanilla handle it

        World world = WorldGuardModCommon.getAdapter().adaptWorld(level);
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionQuery query = container.createQuery();

        // Check blocks being pushed
        List<BlockPos> toPush = resolver.getToPush();
        for (BlockPos pushPos : toPush) {
            // A block moves one step along the direction when extending and one step against it
            // when retracting; for example, extending east from (5,64,0) targets (6,64,0).
            BlockPos targetPos = pushPos.relative(extend ? direction : direction.getOpposite());
            Location wePushLoc = new Location(world,
                    BlockVector3.at(pushPos.getX(), pushPos.getY(), pushPos.getZ()).toVector3());
            Location weTargetLoc = new Location(world,
                    BlockVector3.at(targetPos.getX(), targetPos.getY(), targetPos.getZ()).toVector3());

            // Checking both source and destination keeps blocks from being pushed into or out of a
            // denying region. Only DENY counts, so an unset flag allows the move.
            boolean allowedPush = query.queryState(wePushLoc, null, Flags.PISTONS)
                    != StateFlag.State.DENY;
            boolean allowedTarget = query.queryState(weTargetLoc, null, Flags.PISTONS)
                    != StateFlag.State.DENY;

            if (!allowedPush || !allowedTarget) {
                // Setting the return value cancels the original body, and moveBlocks reports
                // false, meaning no move took place.
                cir.setReturnValue(false);
                return;
            }
        }

        // Check blocks being destroyed
        List<BlockPos> toDestroy = resolver.getToDestroy();
        // Destroyed blocks have no destination, so only their own position is checked.
        for (BlockPos destroyPos : toDestroy) {
            Location weDestroyLoc = new Location(world,
                    BlockVector3.at(destroyPos.getX(), destroyPos.getY(), destroyPos.getZ()).toVector3());
            boolean allowedDestroy = query.queryState(weDestroyLoc, null, Flags.PISTONS)
                    != StateFlag.State.DENY;
            if (!allowedDestroy) {
                cir.setReturnValue(false);
                return;
            }
        }
    }
}
