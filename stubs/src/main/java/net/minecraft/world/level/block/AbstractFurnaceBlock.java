// Stand-in for Minecraft's AbstractFurnaceBlock.
package net.minecraft.world.level.block;

public class AbstractFurnaceBlock extends Block {
}
