// Stand-in for WorldEdit's BlockType.
package com.sk89q.worldedit.world.block;

import com.sk89q.worldedit.registry.Keyed;
import com.sk89q.worldedit.registry.Registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public record BlockType(String getId) implements Keyed {
    /**
     * Holds every id that Minecraft's registry knows, "zombie" standing for "minecraft:zombie".
     */
    public static final Registry<BlockType> REGISTRY = new Registry<>(id -> {
        ResourceLocation key = ResourceLocation.parse(id);
        return BuiltInRegistries.BLOCK.containsKey(key) ? new BlockType(key.toString()) : null;
    });
}
