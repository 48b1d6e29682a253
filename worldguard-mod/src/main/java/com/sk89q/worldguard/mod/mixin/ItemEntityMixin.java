/*
 * Injects at the start of ItemEntity.playerTouch and cancels the pickup when canPickupItem refuses
 * that player for this item.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldguard.mod.CommonWorldGuardEvents;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Leaves an item on the ground when canPickupItem refuses the player touching it.
 */
@Mixin(ItemEntity.class)
public abstract class ItemEntityMixin {

    @Inject(method = "playerTouch", at = @At("HEAD"), cancellable = true)
    private void worldguard$onPlayerTouch(Player player, CallbackInfo ci) {
        // The cast through Object reaches the ItemEntity this mixin is applied to. Cancelling at
        // the head means neither the item entity nor the player's inventory is changed.
        if (!CommonWorldGuardEvents.canPickupItem((ItemEntity) (Object) this, player)) {
            ci.cancel();
        }
    }
}
