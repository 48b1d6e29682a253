/*
 * Redirects the setBlockAndUpdate call in the snow golem's aiStep so that each snow placement is
 * checked with canSnowmanTrail first.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldguard.mod.CommonWorldGuardEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Skips each snow layer of a snow golem's trail that canSnowmanTrail refuses.
 */
@Mixin(SnowGolem.class)
public abstract class SnowGolemMixin {

    @Redirect(method = "aiStep", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;setBlockAndUpdate(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"))
    private boolean worldguard$onPlaceSnow(Level level, BlockPos pos, BlockState state) {
        // Each position is checked on its own call, so where a trail crosses a region border,
        // placements are skipped only on the refused side. When refused, false goes back to aiStep
        // and no block is set.
        return CommonWorldGuardEvents.canSnowmanTrail(level, pos) && level.setBlockAndUpdate(pos, state);
    }
}
