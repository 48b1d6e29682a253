// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.biome.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.scores.*;

/** The blocks set (air elsewhere) and their block entities. */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.withDefaultNamespace("overworld"));

    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Biome biome = new Biome();
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private long dayTime;
    private long gameTime;

    protected Level(MinecraftServer server, ResourceKey<Level> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public MinecraftServer getServer() { return server; }
    public Scoreboard getScoreboard() { return server.getScoreboard(); }
    public ResourceKey<Level> dimension() { return dimension; }
    /**
     * Fixed false, unlike Minecraft's per-side value.
     */
    public boolean isClientSide() { return false; }
    /**
     * Always false; no weather here.
     */
    public boolean isRaining() { return false; }
    public long getDayTime() { return dayTime; }
    public long getGameTime() { return gameTime; }
    /**
     * One shared biome for every position, unlike Minecraft.
     */
    public Biome getBiome(BlockPos pos) { return biome; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public FluidState getFluidState(BlockPos pos) {
        BlockState state = getBlockState(pos);
        return state.getBlock().getFluidState(state);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Ignores flags, sends no neighbor updates, and returns true even when nothing changed,
        // unlike Minecraft, which returns false then.
        BlockState old = state.isAir() ? blocks.remove(pos) : blocks.put(pos, state);
        if (old == null || old.getBlock() != state.getBlock()) {
            BlockEntity blockEntity = state.getBlock().newBlockEntity(pos, state);
            if (blockEntity == null) {
                blockEntities.remove(pos);
            } else {
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        return destroyBlock(pos, drop, null);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        // Ignores drop and breaker, so nothing drops, unlike Minecraft.
        return !getBlockState(pos).isAir() && removeBlock(pos, false);
    }

    public Explosion explode(Entity source, double x, double y, double z, float radius) {
        Explosion explosion = new Explosion(this, source, x, y, z, radius);
        explosion.explode();
        explosion.finalizeExplosion(true);
        return explosion;
    }
}
