// Stand-in for Minecraft's Minecart.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class Minecart extends VehicleEntity {
    public Minecart(EntityType<?> type, Level level) {
        super(type, level);
    }
}
