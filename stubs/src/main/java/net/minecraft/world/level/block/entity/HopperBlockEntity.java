// Stand-in for Minecraft's HopperBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class HopperBlockEntity extends BaseContainerBlockEntity {
    public HopperBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public static void pushItemsTick(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
        // Moves one item per call, ignoring cooldown and target space, unlike Minecraft.
        if (level.getBlockEntity(pos.relative(state.getValue(HopperBlock.FACING))) instanceof BaseContainerBlockEntity target) {
            for (ItemStack stack : hopper.items) {
                if (!stack.isEmpty()) {
                    target.addItem(stack.split(1));
                    return;
                }
            }
        }
    }
}
