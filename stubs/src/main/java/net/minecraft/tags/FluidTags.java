// Stand-in for Minecraft's FluidTags.
package net.minecraft.tags;

import net.minecraft.resources.*;
import net.minecraft.world.level.material.*;

public final class FluidTags {
    public static final TagKey<Fluid> WATER = new TagKey<>(ResourceLocation.withDefaultNamespace("water"));
    public static final TagKey<Fluid> LAVA = new TagKey<>(ResourceLocation.withDefaultNamespace("lava"));
}
