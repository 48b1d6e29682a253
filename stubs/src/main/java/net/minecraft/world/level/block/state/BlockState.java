// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;

public record BlockState(Block block, Map<Property<?>, Object> values) {
    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == Blocks.AIR; }

    public boolean isSolid() { return !isAir() && !(block instanceof LiquidBlock); }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        // Unknown property gives its default; Minecraft throws.
        return (T) values.getOrDefault(property, property.defaultValue());
    }

    public <T, V extends T> BlockState setValue(Property<T> property, V value) {
        Map<Property<?>, Object> copy = new HashMap<>(values);
        // Accepts any property or value; Minecraft throws on invalid ones.
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        block.randomTick(this, level, pos, random);
    }
}
