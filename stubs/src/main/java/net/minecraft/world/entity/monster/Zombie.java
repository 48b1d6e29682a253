// Stand-in for Minecraft's Zombie.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class Zombie extends Mob {
    public Zombie(EntityType<?> type, Level level) {
        super(type, level);
    }
}
