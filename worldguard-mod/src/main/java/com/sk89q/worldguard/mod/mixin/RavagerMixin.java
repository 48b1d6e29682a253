/*
 * Redirects the destroyBlock call inside the ravager's aiStep so that each block it would break is
 * first checked with canRavagerRavage.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldguard.mod.CommonWorldGuardEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Leaves the leaves a ravager walks into where canRavagerRavage refuses.
 */
@Mixin(Ravager.class)
public abstract class RavagerMixin {

    @Redirect(method = "aiStep", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;destroyBlock(Lnet/minecraft/core/BlockPos;ZLnet/minecraft/world/entity/Entity;)Z"))
    private boolean worldguard$onDestroyBlock(Level level, BlockPos pos, boolean drop, Entity breaker) {
        // The && short-circuits: when refused, destroyBlock is not called and aiStep receives
        // false, as if nothing broke; when allowed, the real result of destroyBlock is passed
        // through.
        return CommonWorldGuardEvents.canRavagerRavage(level, pos) && level.destroyBlock(pos, drop, breaker);
    }
}
