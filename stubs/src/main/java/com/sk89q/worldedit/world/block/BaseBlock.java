// Stand-in for WorldEdit's BaseBlock.
package com.sk89q.worldedit.world.block;

public class BaseBlock implements BlockStateHolder<BaseBlock> {
}
