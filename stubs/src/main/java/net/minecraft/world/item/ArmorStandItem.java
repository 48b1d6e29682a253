// Stand-in for Minecraft's ArmorStandItem.
package net.minecraft.world.item;

public class ArmorStandItem extends Item {
}
