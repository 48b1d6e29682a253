/*
 * Applies one hurt hook to three target classes. ItemFrame is listed separately because it
 * declares its own hurt method, which a head injection into HangingEntity.hurt alone would not
 * reach. When canDamage refuses, the hook returns false and the vanilla damage code is skipped.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldguard.mod.CommonWorldGuardEvents;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.HangingEntity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.vehicle.VehicleEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps boats, minecarts, paintings and item frames whole where canDamage refuses the hit.
 */
@Mixin({VehicleEntity.class, HangingEntity.class, ItemFrame.class})
public abstract class VehicleAndHangingEntityMixin {

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void worldguard$onHurt(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Each of the three targets is an Entity, so the cast through Object is valid on all of
        // them. A false result means the hit did no damage, and the entity is not broken or
        // removed.
        if (!CommonWorldGuardEvents.canDamage((Entity) (Object) this, source, amount)) {
            cir.setReturnValue(false);
        }
    }
}
