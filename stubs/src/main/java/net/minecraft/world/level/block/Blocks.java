// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.piston.*;
import net.minecraft.world.level.material.*;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block DIRT = new Block();
    public static final Block OAK_PLANKS = flammable(new Block());
    public static final Block OAK_LOG = flammable(new Block());
    public static final Block OAK_LEAVES = flammable(new LeavesBlock());
    public static final Block WHEAT = new CropBlock();
    public static final Block AMETHYST_CLUSTER = new Block();
    public static final Block ICE = new IceBlock();
    /**
     * A plain Block here, so it never melts; Minecraft uses FrostedIceBlock.
     */
    public static final Block FROSTED_ICE = new Block();
    public static final Block SNOW = new SnowLayerBlock();
    public static final Block FARMLAND = new FarmBlock();
    public static final Block WATER = new LiquidBlock(Fluids.WATER);
    public static final Block LAVA = new LiquidBlock(Fluids.LAVA);
    public static final Block FIRE = new FireBlock();
    public static final Block TNT = new TntBlock();
    /**
     * A plain Block here, so sand and gravel never fall, unlike Minecraft's falling blocks.
     */
    public static final Block SAND = new Block();
    public static final Block GRAVEL = new Block();
    public static final Block CHEST = new ChestBlock();
    public static final Block HOPPER = new HopperBlock();
    public static final Block PISTON = new PistonBaseBlock();
    public static final Block OAK_SIGN = new StandingSignBlock();

    private static Block flammable(Block block) {
        block.flammable = true;
        return block;
    }
}
