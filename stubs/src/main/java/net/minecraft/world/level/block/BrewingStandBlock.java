// Stand-in for Minecraft's BrewingStandBlock.
package net.minecraft.world.level.block;

public class BrewingStandBlock extends Block {
}
