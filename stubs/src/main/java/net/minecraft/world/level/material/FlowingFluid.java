// Stand-in for Minecraft's FlowingFluid.
package net.minecraft.world.level.material;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public abstract class FlowingFluid extends Fluid {
    public void tick(Level level, BlockPos pos, FluidState state) {
        for (Direction direction : Direction.values()) {
            BlockPos target = pos.relative(direction);
            // Fills each non-up air neighbour fully; Minecraft prefers down and lowers levels.
            if (direction != Direction.UP && level.getBlockState(target).isAir()) {
                spreadTo(level, target, level.getBlockState(target), direction, state);
            }
        }
    }

    protected void spreadTo(LevelAccessor level, BlockPos pos, BlockState blockState, Direction direction, FluidState fluidState) {
        level.setBlock(pos, createLegacyBlock(), 3);
    }
}
