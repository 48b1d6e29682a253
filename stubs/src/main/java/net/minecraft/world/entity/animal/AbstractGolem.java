// Stand-in for Minecraft's AbstractGolem.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public abstract class AbstractGolem extends Mob {
    protected AbstractGolem(EntityType<?> type, Level level) {
        super(type, level);
    }
}
