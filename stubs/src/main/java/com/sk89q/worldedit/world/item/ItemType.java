// Stand-in for WorldEdit's ItemType.
package com.sk89q.worldedit.world.item;

import com.sk89q.worldedit.registry.Keyed;
import com.sk89q.worldedit.registry.Registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public record ItemType(String getId) implements Keyed {
    /**
     * Holds every id that Minecraft's registry knows, "zombie" standing for "minecraft:zombie".
     */
    public static final Registry<ItemType> REGISTRY = new Registry<>(id -> {
        ResourceLocation key = ResourceLocation.parse(id);
        return BuiltInRegistries.ITEM.containsKey(key) ? new ItemType(key.toString()) : null;
    });
}
