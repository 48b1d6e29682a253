// Stand-in for Minecraft's TorchflowerCropBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.state.*;

public class TorchflowerCropBlock extends CropBlock {
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Ages every tick, uncapped; Minecraft grows by chance.
        level.setBlockAndUpdate(pos, state.setValue(AGE, state.getValue(AGE) + 1));
    }
}
