/*
 * Runs the WorldGuard session on each player tick, checks movement whenever the player enters a
 * new block, and filters item drops. Each tick, after adapter, server-side and connection guards,
 * it looks up the session and applies automatic god mode and water breathing once. It then ticks
 * the session and compares the block of the last accepted position with the current one. On a
 * block change, testMoveTo decides: a refused move teleports the player back to the stored
 * position, and an accepted one replaces it. The stored position fields belong to each player
 * instance.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.mod.CommonWorldGuardEvents;
import com.sk89q.worldguard.mod.WorldGuardModCommon;
import com.sk89q.worldguard.session.MoveType;
import com.sk89q.worldguard.session.Session;
import com.sk89q.worldguard.session.handler.GodMode;
import com.sk89q.worldguard.session.handler.WaterBreathing;

import java.util.EnumSet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.RelativeMovement;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into ServerPlayer that ticks the WorldGuard session
 * and checks movement between blocks with testMoveTo().
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

    // Last accepted position, used to detect block changes and to move the player back.
    @Unique
    private double worldguard$lastX = Double.NaN;
    /**
     * NaN in these coordinates means no position has been accepted yet.
     */
    @Unique
    private double worldguard$lastY = Double.NaN;
    @Unique
    private double worldguard$lastZ = Double.NaN;
    /**
     * World of the last accepted position, so a refused move returns the player to the right
     * level.
     */
    @Unique
    private net.minecraft.world.level.Level worldguard$lastLevel;
    /**
     * Marks that the automatic modes were evaluated for this player.
     */
    @Unique
    private boolean worldguard$autoModesApplied = false;

    @Inject(
        method = "tick",
        at = @At("HEAD")
    )
    private void onTick(CallbackInfo ci) {
        // Without an adapter the session cannot be reached, so the tick runs as vanilla.
        if (WorldGuardModCommon.getAdapter() == null) return;
        ServerPlayer player = (ServerPlayer) (Object)this;
        // Server side only, and only once the player is connected.
        if (player.level().isClientSide()) return;
        // A player without a connection is skipped until one exists.
        if (player.connection == null) return;

        // Get session and tick
        LocalPlayer localPlayer = WorldGuardModCommon.getAdapter().adaptPlayer(player);
        Session session = WorldGuard.getInstance().getPlatform().getSessionManager().get(localPlayer);
        // With no session yet, the tick is skipped and movement is not tracked.
        if (session == null) return;

        // Apply automatic god mode and water breathing once per player.
        if (!worldguard$autoModesApplied) {
            // Set before checking groups and permissions, so they are evaluated only once even
            // when neither mode applies.
            worldguard$autoModesApplied = true;
            var globalConfig = WorldGuard.getInstance().getPlatform().getGlobalStateManager();
            if ((globalConfig.useGodGroup && localPlayer.hasGroup("wg-invincible"))
                || (globalConfig.useGodPermission && localPlayer.hasPermission("worldguard.auto-invincible"))) {
                GodMode.set(localPlayer, session, true);
            }
            if (globalConfig.useAmphibiousGroup && localPlayer.hasGroup("wg-amphibious")) {
                WaterBreathing.set(localPlayer, session, true);
            }
        }

        // The session ticks before the move check on every tick once a session exists.
        session.tick(localPlayer);


        // The first tracked tick only records the position and never tests a move.
        if (Double.isNaN(worldguard$lastX)) {
            // Cache the first set of coords so we don't teleport to 0,0,0
            worldguard$lastX = player.getX();
            worldguard$lastY = player.getY();
            worldguard$lastZ = player.getZ();
            worldguard$lastLevel = player.level();
            return;
        }

        // Math.floor, not a plain cast, so -0.5 maps to block -1 rather than 0.
        int lastBlockX = (int) Math.floor(worldguard$lastX);
        int lastBlockY = (int) Math.floor(worldguard$lastY);
        int lastBlockZ = (int) Math.floor(worldguard$lastZ);

        int currBlockX = (int) Math.floor(player.getX());
        int currBlockY = (int) Math.floor(player.getY());
        int currBlockZ = (int) Math.floor(player.getZ());

        // Moves inside one block are never tested and do not update the stored position.
        if (lastBlockX != currBlockX || lastBlockY != currBlockY || lastBlockZ != currBlockZ) {

            Location toLoc = new Location(
                WorldGuardModCommon.getAdapter().adaptWorld(player.level()),
                new com.sk89q.worldedit.math.Vector3(
                    player.getX(),
                    player.getY(),
                    player.getZ()
                )
            );

            // Gliding wins over swimming, which wins over riding; anything else is a plain move.
            MoveType moveType = MoveType.MOVE;
            if (player.isFallFlying()) {
                moveType = MoveType.GLIDE;
            } else if (player.isSwimming()) {
                moveType = MoveType.SWIM;
            } else if (player.getVehicle() != null) {
                moveType = MoveType.RIDE;
            }

            Location disallowedLoc = session.testMoveTo(
                localPlayer,
                toLoc,
                moveType
            );

            // Any non-null result counts as refused; the returned location is not used, and the
            // stored position is the destination.
            if (disallowedLoc != null) {
                // A refused move sends the player back to the last accepted position, in its world,
                // and keeps their rotation. The empty set makes the coordinates absolute.
                player.teleportTo(
                    (net.minecraft.server.level.ServerLevel) worldguard$lastLevel,
                    worldguard$lastX,
                    worldguard$lastY,
                    worldguard$lastZ,
                    EnumSet.noneOf(RelativeMovement.class),
                    player.getYRot(),
                    player.getXRot()
                );
            } else {
                // An accepted move becomes the new return point, including the current level.
                worldguard$lastX = player.getX();
                worldguard$lastY = player.getY();
                worldguard$lastZ = player.getZ();
                worldguard$lastLevel = player.level();
            }
        }
    }

    /**
     * Keeps the held item in the inventory when canDropItem refuses the drop.
     */
    @Inject(method = "drop(Z)Z", at = @At("HEAD"), cancellable = true)
    private void worldguard$onDrop(boolean fullStack, CallbackInfoReturnable<Boolean> cir) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        // The item checked is the selected hotbar item. A refusal returns false at HEAD, so
        // vanilla never drops it.
        if (!CommonWorldGuardEvents.canDropItem(player, player.getInventory().getSelected().getItem())) {
            cir.setReturnValue(false);
        }
    }
}
