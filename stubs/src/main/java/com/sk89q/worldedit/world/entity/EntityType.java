// Stand-in for WorldEdit's EntityType.
package com.sk89q.worldedit.world.entity;

import com.sk89q.worldedit.registry.Keyed;
import com.sk89q.worldedit.registry.Registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public record EntityType(String getId) implements Keyed {
    /**
     * Holds every id that Minecraft's registry knows, "zombie" standing for "minecraft:zombie".
     */
    public static final Registry<EntityType> REGISTRY = new Registry<>(id -> {
        ResourceLocation key = ResourceLocation.parse(id);
        return BuiltInRegistries.ENTITY_TYPE.containsKey(key) ? new EntityType(key.toString()) : null;
    });
}
