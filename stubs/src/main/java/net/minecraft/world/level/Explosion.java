// Stand-in for Minecraft's Explosion.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.objects.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.*;

public class Explosion {
    private final Level level;
    private final ObjectArrayList<BlockPos> toBlow = new ObjectArrayList<>();
    private final Entity source;
    private final double x, y, z;
    private final float radius;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    public void explode() {
        BlockPos center = BlockPos.containing(x, y, z);
        int r = (int) Math.ceil(radius);
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    // Unlike Minecraft's ray casts, takes every non-air block in the sphere,
                    // ignoring blast resistance; no entities are hurt.
                    if (dx * dx + dy * dy + dz * dz <= radius * radius && !level.getBlockState(pos).isAir()) {
                        toBlow.add(pos);
                    }
                }
            }
        }
    }

    /**
     * Ignores spawnParticles and drops nothing.
     */
    public void finalizeExplosion(boolean spawnParticles) {
        for (BlockPos pos : toBlow) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
    }

    public LivingEntity getIndirectSourceEntity() {
        return source instanceof LivingEntity living ? living : null;
    }
}
