// Stand-in for Minecraft's LavaFluid.
package net.minecraft.world.level.material;

import net.minecraft.tags.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class LavaFluid extends FlowingFluid {
    @Override
    public boolean is(TagKey<Fluid> tag) {
        return tag == FluidTags.LAVA;
    }

    @Override
    public BlockState createLegacyBlock() {
        // Default block only; Minecraft encodes the fluid's level.
        return Blocks.LAVA.defaultBlockState();
    }
}
