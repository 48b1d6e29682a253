// Stand-in for Minecraft's StemBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.state.*;

public class StemBlock extends Block {
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Always ages, never fruits, unlike Minecraft stems.
        level.setBlockAndUpdate(pos, state.setValue(CropBlock.AGE, state.getValue(CropBlock.AGE) + 1));
    }
}
