// Stand-in for WorldEdit's BlockTypes.
package com.sk89q.worldedit.world.block;

public final class BlockTypes {
    private BlockTypes() {
    }

    public static BlockType get(String id) {
        return BlockType.REGISTRY.get(id);
    }
}
