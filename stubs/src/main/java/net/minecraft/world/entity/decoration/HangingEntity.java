// Stand-in for Minecraft's HangingEntity: a hit breaks it.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public abstract class HangingEntity extends Entity {
    protected HangingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Discards at once, with no drop or invulnerability check, unlike Minecraft.
        discard();
        return true;
    }
}
