// Stand-in for Minecraft's CropBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class CropBlock extends Block {
    public static final Property<Integer> AGE = new Property<>("age", 0);

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Skips Minecraft's light check, chance and age-7 cap.
        level.setBlockAndUpdate(pos, state.setValue(AGE, state.getValue(AGE) + 1));
    }
}
