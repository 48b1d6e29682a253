// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

import net.minecraft.tags.*;

/**
 * Holds no amount, unlike Minecraft's FluidState.
 */
public record FluidState(Fluid type) {
    public Fluid getType() { return type; }
    public boolean is(TagKey<Fluid> tag) { return type.is(tag); }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
}
