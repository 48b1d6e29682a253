package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;

/**
 * The region without bounds; its flags count where no other region sets them.
 */
public class GlobalProtectedRegion extends ProtectedRegion {

    public GlobalProtectedRegion(String id) {
        super(id);
    }

    @Override
    public boolean contains(BlockVector3 point) {
        return false;
    }

}
