/*
 * Injects at the start of the biome's freeze and snow checks. When the level is a full Level and
 * the matching CommonWorldGuardEvents check refuses, the hook sets false as the return value and
 * the vanilla check is skipped; otherwise vanilla runs unchanged.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldguard.mod.CommonWorldGuardEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Answers "no" for ice and snow where canFreeze or canSnow refuses, so the weather tick leaves the block as it is.
 */
@Mixin(Biome.class)
public abstract class BiomeMixin {

    /**
     * The full descriptor selects the overload that takes only a LevelReader and a BlockPos, so
     * other shouldFreeze overloads are not hooked by this injection.
     */
    @Inject(method = "shouldFreeze(Lnet/minecraft/world/level/LevelReader;Lnet/minecraft/core/BlockPos;)Z",
            at = @At("HEAD"), cancellable = true)
    private void worldguard$onShouldFreeze(LevelReader level, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // The region checks take a Level, so a reader that is not a Level falls through to the
        // vanilla answer and is never refused here.
        if (level instanceof Level mcLevel && !CommonWorldGuardEvents.canFreeze(mcLevel, pos)) {
            cir.setReturnValue(false);
        }
    }

    /**
     * This injection names the method without a descriptor, so it applies to the shouldSnow method
     * by name alone.
     */
    @Inject(method = "shouldSnow", at = @At("HEAD"), cancellable = true)
    private void worldguard$onShouldSnow(LevelReader level, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        if (level instanceof Level mcLevel && !CommonWorldGuardEvents.canSnow(mcLevel, pos)) {
            cir.setReturnValue(false);
        }
    }
}
