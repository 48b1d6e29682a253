// Stand-in for Minecraft's SpreadingSnowyDirtBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.state.*;

public abstract class SpreadingSnowyDirtBlock extends Block {
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        for (Direction direction : Direction.values()) {
            // Converts first adjacent dirt; Minecraft spreads randomly, needing light.
            if (direction != Direction.DOWN && level.getBlockState(pos.relative(direction)).is(Blocks.DIRT)) {
                level.setBlockAndUpdate(pos.relative(direction), defaultBlockState());
                return;
            }
        }
    }
}
