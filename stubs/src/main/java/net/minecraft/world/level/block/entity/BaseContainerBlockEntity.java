// Stand-in for Minecraft's BaseContainerBlockEntity.
package net.minecraft.world.level.block.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.*;

public abstract class BaseContainerBlockEntity extends BlockEntity {
    /**
     * Unbounded list; Minecraft containers have fixed slot counts.
     */
    public final List<ItemStack> items = new ArrayList<>();

    protected BaseContainerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void addItem(ItemStack stack) {
        items.add(stack);
    }
}
