// Stand-in for Minecraft's PistonBaseBlock.
package net.minecraft.world.level.block.piston;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class PistonBaseBlock extends Block {
    public boolean moveBlocks(Level level, BlockPos pos, Direction direction, boolean extending) {
        PistonStructureResolver resolver = new PistonStructureResolver(level, pos, direction, extending);
        if (!resolver.resolve()) {
            return false;
        }
        List<BlockPos> toPush = resolver.getToPush();
        List<BlockState> states = toPush.stream().map(level::getBlockState).toList();
        // Moves blocks instantly, destroying none; Minecraft animates through moving-piston
        // blocks.
        toPush.forEach(p -> level.setBlock(p, Blocks.AIR.defaultBlockState(), 3));
        for (int i = 0; i < toPush.size(); i++) {
            level.setBlock(toPush.get(i).relative(direction), states.get(i), 3);
        }
        return true;
    }
}
