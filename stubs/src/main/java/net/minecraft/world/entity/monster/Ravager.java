// Stand-in for Minecraft's Ravager.
package net.minecraft.world.entity.monster;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

public class Ravager extends Mob {
    public Ravager(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public void aiStep() {
        // Unlike Minecraft, breaks nearby leaves every tick, without collision or mobGriefing
        // checks.
        for (Direction direction : Direction.values()) {
            if (direction.getStepY() != 0) {
                continue;
            }
            for (int dy = 0; dy < 2; dy++) {
                BlockPos pos = blockPosition().relative(direction).offset(0, dy, 0);
                if (level().getBlockState(pos).getBlock() instanceof LeavesBlock) {
                    level().destroyBlock(pos, true, this);
                }
            }
        }
    }
}
