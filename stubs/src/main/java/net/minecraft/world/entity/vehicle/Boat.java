// Stand-in for Minecraft's Boat.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class Boat extends VehicleEntity {
    public Boat(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Rides even when sneaking; Minecraft returns PASS for a sneaking player.
        player.startRiding(this);
        return InteractionResult.SUCCESS;
    }
}
