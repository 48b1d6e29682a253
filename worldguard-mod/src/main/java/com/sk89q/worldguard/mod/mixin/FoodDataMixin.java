/*
 * Undoes hunger drain and health regeneration on the server when region flags deny them. At the
 * start of each tick the food, saturation, exhaustion and health values are saved. After the tick
 * they are compared, and if food fell or health rose, the session and the flags decide whether to
 * restore them. The two hooks share these saved fields, so afterTick relies on beforeTick having
 * run for the same tick call.
 */
package com.sk89q.worldguard.mod.mixin;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.mod.WorldGuardModCommon;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.RegionQuery;
import com.sk89q.worldguard.session.Session;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FoodData.class)
public abstract class FoodDataMixin {

    @Shadow private int foodLevel;
    @Shadow private float saturationLevel;
    @Shadow private float exhaustionLevel;

    @Unique private int worldguard$foodBefore;
    @Unique private float worldguard$saturationBefore;
    @Unique private float worldguard$exhaustionBefore;
    /**
     * Health belongs to the player, not to FoodData, so it is read from the tick's player
     * argument.
     */
    @Unique private float worldguard$healthBefore;

    @Inject(method = "tick", at = @At("HEAD"))
    private void worldguard$beforeTick(Player player, CallbackInfo ci) {
        worldguard$foodBefore = this.foodLevel;
        worldguard$saturationBefore = this.saturationLevel;
        worldguard$exhaustionBefore = this.exhaustionLevel;
        worldguard$healthBefore = player.getHealth();
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void worldguard$afterTick(Player player, CallbackInfo ci) {
        if (WorldGuardModCommon.getAdapter() == null) return;

        // Only process for server players
        if (player.level().isClientSide()) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        // Only a drop in foodLevel counts. Food going from 20 to 19 sets foodDropped, while
        // saturation falling from 5.0 to 4.0 with food unchanged triggers nothing.
        boolean foodDropped = this.foodLevel < worldguard$foodBefore;
        boolean healthRose = player.getHealth() > worldguard$healthBefore;

        if (!foodDropped && !healthRose) return;

        LocalPlayer localPlayer = WorldGuardModCommon.getAdapter().adaptPlayer(serverPlayer);
        Session session = WorldGuard.getInstance()
                .getPlatform().getSessionManager().get(localPlayer);

        // Hunger drain
        if (foodDropped) {
            // An invincible player always gets all three hunger values restored, and the
            // HUNGER_DRAIN query is skipped.
            boolean invincible = session != null && session.isInvincible(localPlayer);
            boolean drainDenied = !invincible &&
                    worldguard$queryState(localPlayer, Flags.HUNGER_DRAIN) == StateFlag.State.DENY;
            if (invincible || drainDenied) {
                this.foodLevel = worldguard$foodBefore;
                this.saturationLevel = worldguard$saturationBefore;
                this.exhaustionLevel = worldguard$exhaustionBefore;
            }
        }

        // Health regen
        if (healthRose) {
            boolean regenDenied = worldguard$queryState(localPlayer, Flags.HEALTH_REGEN) == StateFlag.State.DENY;
            if (regenDenied) {
                // Resets health to its value from before this tick, so any regeneration is lost;
                // for example, 15.0 rising to 16.0 goes back to 15.0.
                player.setHealth(worldguard$healthBefore);
            }
        }
    }

    @Unique
    private static StateFlag.State worldguard$queryState(LocalPlayer localPlayer, StateFlag flag) {
        // Queries at the player's current location with the player as the subject, so membership
        // can change the result.
        RegionQuery query = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
        return query.queryState(localPlayer.getLocation(), localPlayer, flag);
    }
}
