// Stand-in for Minecraft's HangingEntityItem.
package net.minecraft.world.item;

public class HangingEntityItem extends Item {
}
