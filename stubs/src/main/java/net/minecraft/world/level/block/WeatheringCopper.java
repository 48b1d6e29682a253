// Stand-in for Minecraft's WeatheringCopper.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.server.level.*;

public interface WeatheringCopper {
    default Block next() {
        return null;
    }

    default void weather(ServerLevel level, BlockPos pos) {
        // Air at the end, unlike Minecraft.
        level.setBlockAndUpdate(pos, (next() == null ? Blocks.AIR : next()).defaultBlockState());
    }
}
