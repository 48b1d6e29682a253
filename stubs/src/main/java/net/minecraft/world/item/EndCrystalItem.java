// Stand-in for Minecraft's EndCrystalItem.
package net.minecraft.world.item;

public class EndCrystalItem extends Item {
}
