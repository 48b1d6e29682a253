// Stand-in for Minecraft's Biome.
package net.minecraft.world.level.biome;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public class Biome {
    public boolean shouldFreeze(LevelReader level, BlockPos pos) {
        // Ignores temperature and light, unlike Minecraft.
        return level.getBlockState(pos).is(Blocks.WATER);
    }

    public boolean shouldSnow(LevelReader level, BlockPos pos) {
        return level.getBlockState(pos).isAir() && level.getBlockState(pos.below()).isSolid();
    }
}
