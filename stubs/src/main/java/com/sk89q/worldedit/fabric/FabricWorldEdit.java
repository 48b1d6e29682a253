// Stand-in for WorldEdit's Fabric mod: it keeps the running server and gives players //pos1 and //pos2.
package com.sk89q.worldedit.fabric;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.RegionSelector;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Only //pos1 and //pos2 are registered, and both need three integer coordinates: a bare //pos1,
 * which WorldEdit answers with the player's own block, is not accepted here.
 */
public class FabricWorldEdit implements ModInitializer {
    private static MinecraftServer server;

    public static MinecraftServer getServer() {
        return server;
    }

    @Override
    public void onInitialize() {
        ServerLifecycleEvents.SERVER_STARTING.register(s -> server = s);
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> server = null);
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerPosition(dispatcher, "/pos1", true);
            registerPosition(dispatcher, "/pos2", false);
        });
    }

    /**
     * "//pos1 x y z" sets a corner of the player's cuboid selection in the player's world.
     */
    private static void registerPosition(CommandDispatcher<CommandSourceStack> dispatcher, String name, boolean primary) {
        dispatcher.register(Commands.literal(name).then(Commands.argument("args", StringArgumentType.greedyString())
                .executes(context -> {
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    String[] xyz = StringArgumentType.getString(context, "args").trim().split("\\s+");
                    BlockVector3 position = BlockVector3.at(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
                    RegionSelector selector = WorldEdit.getInstance().getSessionManager()
                            .get(FabricAdapter.adaptPlayer(player)).getRegionSelector(FabricAdapter.adapt(player.level()));
                    if (primary) {
                        selector.selectPrimary(position);
                    } else {
                        selector.selectSecondary(position);
                    }
                    context.getSource().sendSuccess(() -> Component.literal(
                            (primary ? "First" : "Second") + " position set to " + position + "."), false);
                    return 1;
                })));
    }
}
