// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.world.level.*;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<?> type, Level level) {
        super(type, level);
    }
}
