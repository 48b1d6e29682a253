/*
 * Defines a blacklist target that wraps a block type, whose id Target.getTypeId exposes.
 */
package com.sk89q.worldguard.blacklist.target;

import com.sk89q.worldedit.world.block.BlockType;

public class BlockTarget extends Target {

    public BlockTarget(BlockType type) {
        super(type);
    }

}
