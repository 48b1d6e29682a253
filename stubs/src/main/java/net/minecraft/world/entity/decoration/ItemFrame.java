// Stand-in for Minecraft's ItemFrame.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ItemFrame extends HangingEntity {
    public ItemFrame(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Always empty here, unlike Minecraft, which returns the framed item.
     */
    public ItemStack getItem() { return ItemStack.EMPTY; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        return super.hurt(source, amount);
    }
}
