// Stand-in for Minecraft's FireBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class FireBlock extends Block {
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        for (Direction direction : Direction.values()) {
            checkBurnOut(level, pos.relative(direction), 300, random, 0);
        }
    }

    private void checkBurnOut(Level level, BlockPos pos, int chance, RandomSource random, int age) {
        // No burn-odds roll; Minecraft may also leave air or prime TNT.
        if (level.getBlockState(pos).getBlock().flammable) {
            level.setBlockAndUpdate(pos, defaultBlockState());
        }
    }
}
