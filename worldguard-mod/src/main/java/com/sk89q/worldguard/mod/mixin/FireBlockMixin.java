/*
 * Injects at the start of FireBlock.checkBurnOut and cancels the whole call when checkFireBurnOut
 * returns false. Only the level and position are passed to the check; the chance, random source
 * and age arguments do not affect the decision.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldguard.mod.CommonWorldGuardEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FireBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stops fire from burning into a neighbouring block where checkFireBurnOut refuses.
 */
@Mixin(FireBlock.class)
public abstract class FireBlockMixin {

    @Inject(method = "checkBurnOut", at = @At("HEAD"), cancellable = true)
    private void worldguard$onCheckBurnOut(Level level, BlockPos pos, int chance, RandomSource random, int age, CallbackInfo ci) {
        // Cancelling at the head skips both the burning of the block at pos and any fire placed
        // there by this call.
        if (!CommonWorldGuardEvents.checkFireBurnOut(level, pos)) {
            ci.cancel();
        }
    }
}
