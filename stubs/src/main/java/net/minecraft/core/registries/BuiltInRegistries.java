// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        // As Minecraft's bootstrap does, every built-in value is registered before the first lookup.
        ENTITY_TYPE.registerFields(EntityType.class);
        BLOCK.registerFields(Blocks.class);
        ITEM.registerFields(Items.class);
    }
}
