// Stand-in for WorldEdit's LocalSession: one actor's selection.
package com.sk89q.worldedit;

import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.RegionSelector;
import com.sk89q.worldedit.world.World;

public class LocalSession {
    private RegionSelector selector;

    /**
     * A selection made in another world is dropped.
     */
    public RegionSelector getRegionSelector(World world) {
        if (selector == null || !selector.getWorld().equals(world)) {
            selector = new RegionSelector(world);
        }
        return selector;
    }

    public CuboidRegion getSelection(World world) throws IncompleteRegionException {
        return getRegionSelector(world).getRegion();
    }
}
