/*
 * Injects at the start of ServerLevel.addFreshEntity and returns false, skipping the vanilla add,
 * when canSpawnEntity refuses the entity in this level.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldguard.mod.CommonWorldGuardEvents;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Refuses to add an entity to the world where canSpawnEntity says no.
 */
@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin {

    @Inject(method = "addFreshEntity", at = @At("HEAD"), cancellable = true)
    private void worldguard$onAddFreshEntity(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // Returning false tells the caller that the entity was not added; the tests rely on this
        // return value to detect a refused spawn.
        if (!CommonWorldGuardEvents.canSpawnEntity(entity, (ServerLevel) (Object) this)) {
            cir.setReturnValue(false);
        }
    }
}
