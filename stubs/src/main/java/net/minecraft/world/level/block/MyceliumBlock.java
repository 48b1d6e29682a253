// Stand-in for Minecraft's MyceliumBlock.
package net.minecraft.world.level.block;

public class MyceliumBlock extends SpreadingSnowyDirtBlock {
}
