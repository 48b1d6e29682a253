// Stand-in for Minecraft's PistonStructureResolver.
package net.minecraft.world.level.block.piston;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;

public class PistonStructureResolver {
    private final Level level;
    private final BlockPos pistonPos;
    private final Direction direction;
    private final List<BlockPos> toPush = new ArrayList<>();

    public PistonStructureResolver(Level level, BlockPos pistonPos, Direction direction, boolean extending) {
        this.level = level;
        this.pistonPos = pistonPos;
        this.direction = direction;
    }

    public boolean resolve() {
        // Takes each non-air block in line; Minecraft also handles immovable, sticky and
        // destroyable blocks.
        for (BlockPos pos = pistonPos.relative(direction); !level.getBlockState(pos).isAir(); pos = pos.relative(direction)) {
            if (toPush.size() == 12) {
                return false;
            }
            toPush.add(pos);
        }
        return true;
    }

    public List<BlockPos> getToPush() { return toPush; }
    public List<BlockPos> getToDestroy() { return List.of(); }
}
