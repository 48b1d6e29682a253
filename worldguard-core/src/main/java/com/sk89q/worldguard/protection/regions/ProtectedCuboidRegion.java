/*
 * Defines an axis-aligned box region: the two given corners are sorted into a minimum and a
 * maximum, and containment is tested against them.
 */
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;

/**
 * A box between two corners, both included.
 */
public class ProtectedCuboidRegion extends ProtectedRegion {

    private final BlockVector3 min;
    private final BlockVector3 max;

    public ProtectedCuboidRegion(String id, BlockVector3 pt1, BlockVector3 pt2) {
        super(id);
        // pt1 (5,0,9) with pt2 (1,3,2) gives min (1,0,2) and max (5,3,9), so the corners may be
        // passed in any order.
        min = pt1.getMinimum(pt2);
        max = pt1.getMaximum(pt2);
    }

    @Override
    public boolean contains(BlockVector3 point) {
        return point.containedWithin(min, max);
    }

    @Override
    public BlockVector3 getMinimumPoint() {
        return min;
    }

    @Override
    public BlockVector3 getMaximumPoint() {
        return max;
    }

}
