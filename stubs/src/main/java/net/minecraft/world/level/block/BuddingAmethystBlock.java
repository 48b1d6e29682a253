// Stand-in for Minecraft's BuddingAmethystBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.state.*;

public class BuddingAmethystBlock extends Block {
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Skips Minecraft's chance roll, random side and bud stages.
        if (level.getBlockState(pos.above()).isAir()) {
            level.setBlockAndUpdate(pos.above(), Blocks.AMETHYST_CLUSTER.defaultBlockState());
        }
    }
}
