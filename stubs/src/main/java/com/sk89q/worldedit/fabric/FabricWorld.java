// Stand-in for WorldEdit's Fabric world: a World over a Level, named by its dimension ("overworld").
package com.sk89q.worldedit.fabric;

import com.sk89q.worldedit.entity.Entity;
import com.sk89q.worldedit.world.World;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

record FabricWorld(Level level) implements World {
    @Override
    public String getName() {
        return level.dimension().location().getPath();
    }

    @Override
    public List<? extends Entity> getEntities() {
        List<Entity> entities = new ArrayList<>();
        for (net.minecraft.world.entity.Entity entity : ((ServerLevel) level).getAllEntities()) {
            if (!entity.isRemoved()) {
                entities.add(entity instanceof ServerPlayer player ? new FabricPlayer(player) : new FabricEntity(entity));
            }
        }
        return entities;
    }
}
