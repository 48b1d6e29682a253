// Stand-in for Minecraft's VehicleEntity: a hit breaks it.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public abstract class VehicleEntity extends Entity {
    protected VehicleEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // One hit breaks it; Minecraft adds up damage first.
        discard();
        return true;
    }
}
