// Stand-in for Minecraft's ReplaceDisk.
package net.minecraft.world.item.enchantment.effects;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;

public class ReplaceDisk {
    public void apply(ServerLevel level, int enchantmentLevel, EnchantedItemInUse item, Entity entity, Vec3 origin) {
        // Ignores enchantmentLevel and the effect's settings: a fixed radius-2 disk of water turns
        // to frosted ice.
        BlockPos center = BlockPos.containing(origin.x, origin.y, origin.z).below();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                BlockPos pos = center.offset(dx, 0, dz);
                if (dx * dx + dz * dz <= 4 && level.getBlockState(pos).is(Blocks.WATER)) {
                    level.setBlockAndUpdate(pos, Blocks.FROSTED_ICE.defaultBlockState());
                }
            }
        }
    }
}
