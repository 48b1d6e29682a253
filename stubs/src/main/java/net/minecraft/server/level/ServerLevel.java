// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;

public class ServerLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(server, dimension);
    }

    /**
     * Always true; Minecraft rejects duplicate UUIDs.
     */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        return entities.add(entity);
    }

    public List<Entity> getAllEntities() {
        return entities.stream().filter(e -> !e.isRemoved()).toList();
    }

    /**
     * Unlike Minecraft, ignores rain and skips the surface lookup.
     */
    public void tickPrecipitation(BlockPos pos) {
        Biome biome = getBiome(pos);
        if (biome.shouldFreeze(this, pos.below())) {
            setBlockAndUpdate(pos.below(), Blocks.ICE.defaultBlockState());
        }
        if (biome.shouldSnow(this, pos)) {
            setBlockAndUpdate(pos, Blocks.SNOW.defaultBlockState());
        }
    }
}
