// Stand-in for Minecraft's WallSignBlock.
package net.minecraft.world.level.block;

public class WallSignBlock extends SignBlock {
}
