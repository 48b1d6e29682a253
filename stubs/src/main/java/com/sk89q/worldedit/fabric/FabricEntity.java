// Stand-in for WorldEdit's Fabric entity: an Entity over a Minecraft entity.
package com.sk89q.worldedit.fabric;

import com.sk89q.worldedit.entity.Entity;
import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.util.Location;

record FabricEntity(net.minecraft.world.entity.Entity entity) implements Entity {
    @Override
    public Location getLocation() {
        return new Location(FabricAdapter.adapt(entity.level()), Vector3.at(entity.getX(), entity.getY(), entity.getZ()));
    }

    @Override
    public boolean remove() {
        entity.discard();
        return true;
    }
}
