// Stand-in for WorldEdit's Fabric player: a Player over a ServerPlayer. Operators hold every permission.
package com.sk89q.worldedit.fabric;

import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.gamemode.GameMode;
import com.sk89q.worldedit.world.gamemode.GameModes;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

record FabricPlayer(ServerPlayer player) implements Player {
    @Override
    public String getName() {
        return player.getName().getString();
    }

    @Override
    public UUID getUniqueId() {
        return player.getUUID();
    }

    @Override
    public boolean hasPermission(String permission) {
        // The permission name goes unused and the check only asks for operator level 2, where
        // WorldEdit asks its permissions provider about the named permission.
        return player.hasPermissions(2);
    }

    @Override
    public void print(String msg) {
        player.sendSystemMessage(Component.literal(msg));
    }

    @Override
    public void printError(String msg) {
        print("§c" + msg);
    }

    @Override
    public World getWorld() {
        return FabricAdapter.adapt(player.level());
    }

    @Override
    public Location getLocation() {
        return new Location(getWorld(), Vector3.at(player.getX(), player.getY(), player.getZ()),
                player.getYRot(), player.getXRot());
    }

    @Override
    public boolean setLocation(Location location) {
        player.teleportTo((ServerLevel) FabricAdapter.adapt((World) location.getExtent()),
                location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        return true;
    }

    @Override
    public boolean remove() {
        return false;
    }

    @Override
    public GameMode getGameMode() {
        return GameModes.get(player.gameMode.getGameModeForPlayer().getName());
    }

    @Override
    public void setGameMode(GameMode gameMode) {
        player.setGameMode(GameType.byName(gameMode.getId()));
    }
}
