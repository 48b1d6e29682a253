package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.config.WorldConfiguration;
import com.sk89q.worldguard.mod.WorldGuardModCommon;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks Explosion at the head of finalizeExplosion, so the block list is filtered before any block
 * is destroyed.
 */
@Mixin(Explosion.class)
public abstract class ExplosionMixin {

    @Shadow @Final private Level level;
    @Shadow @Final private ObjectArrayList<BlockPos> toBlow;
    @Shadow @Final @Nullable private Entity source;
    @Shadow @Nullable public abstract LivingEntity getIndirectSourceEntity();

    /**
     * Filter the explosion block list using WorldGuard's region flags.
     * Blocks in protected regions are removed from toBlow so they don't explode.
     */
    @Inject(method = "finalizeExplosion", at = @At("HEAD"))
    private void onFinalizeExplosion(boolean spawnParticles, CallbackInfo ci) {
        // Any failure is printed and swallowed, so a WorldGuard error never stops the explosion
        // from finishing.
        try {
            World world = WorldGuardModCommon.getAdapter().adaptWorld(level);
            RegionContainer container = WorldGuard.getInstance().getPlatform().getRegionContainer();
            RegionQuery query = container.createQuery();
            LivingEntity indirectSource = getIndirectSourceEntity();
            // Only a player source gets region membership checks. Any other source, or none, is
            // queried with no associable.
            LocalPlayer localPlayer = indirectSource instanceof ServerPlayer sp
                    ? WorldGuardModCommon.getAdapter().adaptPlayer(sp)
                    : null;
            // The kind of explosion comes from what exploded (the TNT, not who lit it).
            StateFlag explosionFlag = worldguard$getExplosionFlag(source);

            // Drop all block damage if this explosion type is disabled in config
            WorldConfiguration wcfg = WorldGuard.getInstance().getPlatform()
                    .getGlobalStateManager().get(world);
            // The config toggle is checked before any region lookup. Clearing toBlow removes all
            // block damage, whatever the regions say.
            if (worldguard$isBlockDamageToggledOff(wcfg, source)) {
                toBlow.clear();
                return;
            }

            toBlow.removeIf(pos -> {
                Location weLoc = new Location(world,
                        BlockVector3.at(pos.getX(), pos.getY(), pos.getZ()).toVector3());
                boolean canExplode;
                // Outside every region, the global region's flags decide.
                if (localPlayer != null) {
                    // With a player, testState allows the block only if both BUILD and the
                    // explosion flag allow it.
                    canExplode = query.testState(weLoc, localPlayer, Flags.BUILD, explosionFlag);
                } else {
                    // Without a player, only an explicit DENY protects the block. An unset
                    // flag counts as allowed.
                    StateFlag.State state = query.queryState(weLoc, null, explosionFlag);
                    canExplode = state != StateFlag.State.DENY;
                }
                return !canExplode; // Remove from list if NOT allowed to explode
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** Check if block damage for this explosion type is toggled off in config. */
    @Unique
    private boolean worldguard$isBlockDamageToggledOff(WorldConfiguration wcfg, Entity exploder) {
        // blockOtherExplosions covers only explosions that none of the per-type settings covers.
        if (exploder == null)
            return wcfg.blockOtherExplosions;
        // The type is guessed from a substring of the class name, and the first match decides. A
        // source matching none of these follows blockOtherExplosions.
        String className = exploder.getClass().getName();
        if (className.contains("Creeper"))
            return wcfg.blockCreeperBlockDamage;
        if (className.contains("Wither"))
            return wcfg.blockWitherBlockDamage;
        if (className.contains("Fireball"))
            return wcfg.blockFireballBlockDamage;
        if (className.contains("Tnt") || className.contains("TNT"))
            return wcfg.blockTNTBlockDamage;
        return wcfg.blockOtherExplosions;
    }

    @Unique
    private StateFlag worldguard$getExplosionFlag(Entity exploder) {
        // An explosion with no source is treated as OTHER_EXPLOSION.
        if (exploder == null)
            return Flags.OTHER_EXPLOSION;

        // Determine explosion type by entity class name
        String className = exploder.getClass().getName();
        // The order of checks decides the flag. For example, a name containing both "Creeper" and
        // "Wither" maps to CREEPER_EXPLOSION.
        if (className.contains("Creeper")) {
            return Flags.CREEPER_EXPLOSION;
        } else if (className.contains("Wither")) {
            return Flags.WITHER_DAMAGE;
        } else if (className.contains("Fireball")) {
            return Flags.GHAST_FIREBALL;
        } else if (className.contains("WindCharge")) {
            return Flags.WIND_CHARGE_BURST;
        } else if (className.contains("Tnt") || className.contains("TNT")) {
            return Flags.TNT;
        }
        return Flags.OTHER_EXPLOSION;
    }
}
