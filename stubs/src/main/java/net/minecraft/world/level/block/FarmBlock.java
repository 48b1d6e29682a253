// Stand-in for Minecraft's FarmBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class FarmBlock extends Block {
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Always turns to dirt, ignoring moisture and crops, unlike Minecraft.
        level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
    }

    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        // Skips Minecraft's random roll.
        if (fallDistance > 0.5F) {
            turnToDirt(entity, state, level, pos);
        }
    }

    public static void turnToDirt(Entity entity, BlockState state, Level level, BlockPos pos) {
        level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
    }
}
