// Stand-in for WorldEdit's CuboidRegion.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

public record CuboidRegion(World getWorld, BlockVector3 pos1, BlockVector3 pos2) {
    public BlockVector3 getMinimumPoint() {
        return pos1.getMinimum(pos2);
    }

    public BlockVector3 getMaximumPoint() {
        return pos1.getMaximum(pos2);
    }
}
