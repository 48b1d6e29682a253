// Stand-in for Minecraft's Slime.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class Slime extends Mob {
    public Slime(EntityType<?> type, Level level) {
        super(type, level);
    }
}
