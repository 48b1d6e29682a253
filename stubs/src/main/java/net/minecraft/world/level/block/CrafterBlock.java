// Stand-in for Minecraft's CrafterBlock.
package net.minecraft.world.level.block;

public class CrafterBlock extends Block {
}
