// Stand-in for Minecraft's Fluid.
package net.minecraft.world.level.material;

import net.minecraft.tags.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class Fluid {
    public FluidState defaultFluidState() {
        return new FluidState(this);
    }

    public boolean is(TagKey<Fluid> tag) {
        // Always false; Minecraft checks the fluid's registry tags.
        return false;
    }

    public BlockState createLegacyBlock() {
        return Blocks.AIR.defaultBlockState();
    }
}
