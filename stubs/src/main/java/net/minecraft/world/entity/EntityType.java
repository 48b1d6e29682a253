// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.decoration.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.entity.vehicle.*;

/**
 * Types here hold no factory, size or category as Minecraft's do, so they differ only by identity.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>();
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>();
    public static final EntityType<Cow> COW = new EntityType<>();
    public static final EntityType<SnowGolem> SNOW_GOLEM = new EntityType<>();
    public static final EntityType<EnderMan> ENDERMAN = new EntityType<>();
    public static final EntityType<Ravager> RAVAGER = new EntityType<>();
    public static final EntityType<ItemEntity> ITEM = new EntityType<>();
    public static final EntityType<Boat> BOAT = new EntityType<>();
    public static final EntityType<Minecart> MINECART = new EntityType<>();
    public static final EntityType<Painting> PAINTING = new EntityType<>();
    public static final EntityType<ItemFrame> ITEM_FRAME = new EntityType<>();

}
