// Stand-in for WorldEdit's com.sk89q.worldedit.world.block.BlockStateHolder.
package com.sk89q.worldedit.world.block;

public interface BlockStateHolder<B extends BlockStateHolder<B>> {
}
