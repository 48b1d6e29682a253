// Stand-in for Minecraft's MushroomBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.state.*;

public class MushroomBlock extends Block {
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Fills the first air neighbour each call; Minecraft spreads rarely, randomly.
        for (Direction direction : Direction.values()) {
            if (level.getBlockState(pos.relative(direction)).isAir()) {
                level.setBlockAndUpdate(pos.relative(direction), defaultBlockState());
                return;
            }
        }
    }
}
