// Stand-in for WorldEdit's com.sk89q.worldedit.world.block.BaseBlock.
package com.sk89q.worldedit.world.block;

public class BaseBlock implements BlockStateHolder<BaseBlock> {
}
