// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.world.level.block.*;

public final class Items {
    /**
     * Minecraft gives AIR, FIRE_CHARGE and COMPASS their own Item subclasses.
     */
    public static final Item AIR = new Item();
    public static final Item STONE = new BlockItem(Blocks.STONE);
    public static final Item DIRT = new BlockItem(Blocks.DIRT);
    public static final Item CHEST = new BlockItem(Blocks.CHEST);
    public static final Item FLINT_AND_STEEL = new Item(64);
    public static final Item FIRE_CHARGE = new Item();
    public static final Item DIAMOND_PICKAXE = new Item(1561);
    public static final Item COMPASS = new Item();
    public static final Item APPLE = new Item();
}
