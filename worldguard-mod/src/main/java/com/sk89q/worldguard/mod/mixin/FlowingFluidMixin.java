/*
 * Stops water or lava from spreading into a block when the region at that block denies the
 * matching flow flag. The injection runs at the start of spreadTo and adapts the level and target
 * position to WorldGuard types. It then asks a fresh region query for WATER_FLOW or LAVA_FLOW and
 * cancels the call on DENY, so the target block is never written. No player takes part, so region
 * membership never affects the result.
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

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FlowingFluid.class)
public abstract class FlowingFluidMixin {

    /**
     * Check fluid flow region flags before spreading water/lava.
     */
    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void onSpreadTo(LevelAccessor level, BlockPos pos,
                             BlockState blockState, Direction direction,
                             FluidState fluidState, CallbackInfo ci) {
        // Only a full Level can be adapted to a WorldGuard world, so other LevelAccessor
        // implementations spread unchecked.
        if (!(level instanceof Level mcLevel)) return;
        // Until the adapter is set, every spread is allowed.
        if (WorldGuardModCommon.getAdapter() == null) return;

        World world = WorldGuardModCommon.getAdapter().adaptWorld(mcLevel);
        RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
        RegionQuery query = container.createQuery();

        // The position checked is the destination pos, not the block the fluid flows from.
        Location weLoc = new Location(world, BlockVector3.at(pos.getX(), pos.getY(), pos.getZ()).toVector3());

        boolean isWater = fluidState.is(FluidTags.WATER);
        boolean isLava = fluidState.is(FluidTags.LAVA);

        // A fluid tagged neither water nor lava is never cancelled.
        if (isWater) {
            // Only an explicit DENY stops the flow; ALLOW and an unset flag both let it through.
            boolean allowed = query.queryState(weLoc, null, Flags.WATER_FLOW)
                    != StateFlag.State.DENY;
            if (!allowed) {
                ci.cancel();
            }
        } else if (isLava) {
            boolean allowed = query.queryState(weLoc, null, Flags.LAVA_FLOW)
                    != StateFlag.State.DENY;
            if (!allowed) {
                ci.cancel();
            }
        }
    }
}
