/*
 * Redirects the block lookup in the enderman take-block goal's tick. The target is given by its
 * binary name because the goal is a nested class; every matching getBlockState call in tick passes
 * through the handler below.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldguard.mod.CommonWorldGuardEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * An enderman sees air where canEndermanGrief refuses, so it picks nothing up there.
 */
@Mixin(targets = "net.minecraft.world.entity.monster.EnderMan$EndermanTakeBlockGoal")
public abstract class EndermanTakeBlockGoalMixin {

    @Redirect(method = "tick", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;getBlockState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;"))
    private BlockState worldguard$onGetBlockState(Level level, BlockPos pos) {
        // Only the goal's view changes: the real block stays in the world, and air gives the goal
        // nothing to pick up. When allowed, the real state is returned unchanged.
        return CommonWorldGuardEvents.canEndermanGrief(level, pos) ? level.getBlockState(pos) : Blocks.AIR.defaultBlockState();
    }
}
