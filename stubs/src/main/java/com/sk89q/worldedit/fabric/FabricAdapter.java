// Stand-in for WorldEdit's FabricAdapter.
package com.sk89q.worldedit.fabric;

import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.world.World;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class FabricAdapter {
    private FabricAdapter() {
    }

    public static World adapt(Level level) {
        return new FabricWorld(level);
    }

    public static Level adapt(World world) {
        return ((FabricWorld) world).level();
    }

    public static Player adaptPlayer(ServerPlayer player) {
        return new FabricPlayer(player);
    }

    public static Actor adaptCommandSource(CommandSourceStack source) {
        return source.getPlayer() != null ? adaptPlayer(source.getPlayer()) : new FabricCommandSender(source);
    }
}
