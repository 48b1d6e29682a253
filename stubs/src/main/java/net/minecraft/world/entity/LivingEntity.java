// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.fabricmc.fabric.api.entity.event.v1.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.*;

public abstract class LivingEntity extends Entity {
    private float health = getMaxHealth();

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return 20; }
    public boolean isHurt() { return health > 0 && health < getMaxHealth(); }
    public void heal(float amount) { setHealth(health + amount); }
    public boolean isFallFlying() { return false; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            return false;
        }
        // The full amount comes off health here, while Minecraft first applies armor, effects and
        // the hurt cooldown.
        setHealth(health - amount);
        return true;
    }

    public void aiStep() {
    }

    @Override
    public void tick() {
        aiStep();
    }
}
