// Stand-in for Minecraft's Painting.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class Painting extends HangingEntity {
    public Painting(EntityType<?> type, Level level) {
        super(type, level);
    }
}
