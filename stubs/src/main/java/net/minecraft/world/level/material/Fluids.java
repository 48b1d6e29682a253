// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

public final class Fluids {
    /**
     * Minecraft's EMPTY is an EmptyFluid.
     */
    public static final Fluid EMPTY = new Fluid();
    public static final FlowingFluid WATER = new WaterFluid();
    public static final FlowingFluid LAVA = new LavaFluid();
}
