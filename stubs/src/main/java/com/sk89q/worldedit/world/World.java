// Stand-in for WorldEdit's World.
package com.sk89q.worldedit.world;

import com.sk89q.worldedit.entity.Entity;
import com.sk89q.worldedit.extent.Extent;

import java.util.List;

public interface World extends Extent {
    String getName();

    /**
     * Players come as {@link com.sk89q.worldedit.entity.Player}.
     */
    default List<? extends Entity> getEntities() {
        return List.of();
    }
}
