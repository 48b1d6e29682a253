// Stand-in for Minecraft's SnowGolem.
package net.minecraft.world.entity.animal;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public class SnowGolem extends AbstractGolem {
    public SnowGolem(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void aiStep() {
        // Snows only its own block, without super.aiStep or Minecraft's mobGriefing check.
        BlockPos pos = blockPosition();
        if (level().getBlockState(pos).isAir() && level().getBlockState(pos.below()).isSolid()) {
            level().setBlockAndUpdate(pos, Blocks.SNOW.defaultBlockState());
        }
    }
}
