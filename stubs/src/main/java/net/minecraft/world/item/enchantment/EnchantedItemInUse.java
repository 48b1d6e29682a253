// Stand-in for Minecraft's EnchantedItemInUse.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.*;

public record EnchantedItemInUse(ItemStack itemStack) {
}
