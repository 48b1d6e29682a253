/*
 * Cancels a disk-replacing enchantment effect before it touches any block when the build test
 * fails at the effect's origin. A player wielder is adapted so that region membership counts,
 * while any other entity, or none, is tested without a player.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.mod.WorldGuardModCommon;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.EnchantedItemInUse;
import net.minecraft.world.item.enchantment.effects.ReplaceDisk;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Checks block place and frosted ice flags before an enchantment effect replaces
 * blocks in a disk (e.g. Frost Walker).
 */
@Mixin(ReplaceDisk.class)
public abstract class ReplaceDiskMixin {

    @Inject(method = "apply", at = @At("HEAD"), cancellable = true)
    private void worldguard$onApply(ServerLevel level, int enchantLevel, EnchantedItemInUse item,
                                    Entity entity, Vec3 origin, CallbackInfo ci) {
        if (WorldGuardModCommon.getAdapter() == null) {
            return;
        }
        World world = WorldGuardModCommon.getAdapter().adaptWorld(level);
        // Only the origin is tested, so the whole disk is allowed or refused together, based on
        // the regions at its centre.
        Location weLoc = new Location(world, BlockVector3.at(origin.x, origin.y, origin.z).toVector3());
        RegionQuery query = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
        boolean allowed;
        if (entity instanceof ServerPlayer sp) {
            LocalPlayer localPlayer = WorldGuardModCommon.getAdapter().adaptPlayer(sp);
            allowed = query.testBuild(weLoc, localPlayer, Flags.BLOCK_PLACE, Flags.FROSTED_ICE_FORM);
        } else {
            // With no player, the result rests on the flags alone, so region membership cannot
            // help.
            allowed = query.testBuild(weLoc, null, Flags.BLOCK_PLACE, Flags.FROSTED_ICE_FORM);
        }
        // Cancelling at the head skips the whole effect, so no block in the disk is replaced for
        // this application.
        if (!allowed) {
            ci.cancel();
        }
    }
}
