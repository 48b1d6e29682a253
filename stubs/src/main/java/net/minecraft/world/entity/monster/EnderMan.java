// Stand-in for Minecraft's EnderMan.
package net.minecraft.world.entity.monster;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class EnderMan extends Mob {
    private BlockState carriedBlock;

    public EnderMan(EntityType<?> type, Level level) {
        super(type, level);
    }

    public BlockState getCarriedBlock() { return carriedBlock; }
    public void setCarriedBlock(BlockState state) { this.carriedBlock = state; }

    public static class EndermanTakeBlockGoal {
        private final EnderMan enderman;

        public EndermanTakeBlockGoal(EnderMan enderman) {
            this.enderman = enderman;
        }

        public void tick() {
            Level level = enderman.level();
            // Unlike Minecraft, takes any non-air block due north, with no holdable tag, chance or
            // mobGriefing check.
            BlockPos pos = enderman.blockPosition().relative(Direction.NORTH);
            BlockState state = level.getBlockState(pos);
            if (!state.isAir()) {
                level.removeBlock(pos, false);
                enderman.setCarriedBlock(state);
            }
        }
    }
}
