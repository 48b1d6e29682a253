/*
 * Starts WorldGuard on a Fabric server. It installs a platform adapter that converts Minecraft
 * levels, players and command sources to and from WorldEdit types, then initializes the shared mod
 * layer. Server lifecycle callbacks tie WorldGuard's setup and shutdown to server start and stop,
 * and the common layer's server reference is cleared on stop. Commands are registered through
 * Fabric's command callback.
 */
package com.sk89q.worldguard.fabric;

import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.fabric.FabricAdapter;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.mod.CommonWorldGuardEvents;
import com.sk89q.worldguard.mod.ModPlayer;
import com.sk89q.worldguard.mod.WorldGuardModCommon;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FabricWorldGuardMod implements ModInitializer {

    private static final Logger LOGGER = LogManager.getLogger("WorldGuard-Fabric");

    @Override
    public void onInitialize() {
        LOGGER.info("Starting WorldGuard for Fabric...");

        // The adapter is installed ahead of init() and the event registrations below, so it is
        // already set when any of them runs.
        WorldGuardModCommon.setAdapter(new WorldGuardModCommon.PlatformAdapter() {
            @Override
            public World adaptWorld(net.minecraft.world.level.Level level) {
                return FabricAdapter.adapt(level);
            }

            @Override
            public LocalPlayer adaptPlayer(net.minecraft.server.level.ServerPlayer player) {
                // The player is wrapped twice: ModPlayer keeps both the raw server player and its
                // WorldEdit counterpart.
                return new ModPlayer(player, FabricAdapter.adaptPlayer(player));
            }

            @Override
            public Actor adaptCommandSource(net.minecraft.commands.CommandSourceStack source) {
                return FabricAdapter.adaptCommandSource(source);
            }

            @Override
            public net.minecraft.world.level.Level adaptLevel(World world) {
                return FabricAdapter.adapt(world);
            }
        });

        WorldGuardModCommon.init();

        // The server reference is stored before setup() runs.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            WorldGuardModCommon.setServer(server);
            WorldGuard.getInstance().setup();
        });

        // Teardown mirrors startup in reverse, so disable() runs while the server reference is
        // still set and only then is it cleared.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            WorldGuard.getInstance().disable();
            WorldGuardModCommon.setServer(null);
        });

        net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> {
                    WorldGuardModCommon.registerAllCommands(dispatcher);
                }
        );

        // Damage and entity use reach the shared checks through Fabric API's own events.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register(CommonWorldGuardEvents::canDamage);
        // The result of onInteractEntity is returned as the callback's result, which decides
        // whether the entity use goes ahead.
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) ->
                CommonWorldGuardEvents.onInteractEntity(player, entity, hand));

        LOGGER.info("WorldGuard for Fabric initialized.");
    }
}
