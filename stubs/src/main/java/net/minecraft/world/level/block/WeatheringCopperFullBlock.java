// Stand-in for Minecraft's WeatheringCopperFullBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.state.*;

public class WeatheringCopperFullBlock extends Block implements WeatheringCopper {
    private final Block next;

    public WeatheringCopperFullBlock(Block next) {
        this.next = next;
    }

    @Override
    public Block next() {
        return next;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Advances every tick, null next gives air; Minecraft oxidizes rarely.
        weather(level, pos);
    }
}
