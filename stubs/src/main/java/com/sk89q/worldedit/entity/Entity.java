// Stand-in for WorldEdit's Entity.
package com.sk89q.worldedit.entity;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.util.Location;

public interface Entity {
    Location getLocation();

    boolean remove();

    default boolean setLocation(Location location) {
        // Throws here, where WorldEdit's entities implement it.
        throw new UnsupportedOperationException();
    }

    default Extent getExtent() {
        return getLocation().getExtent();
    }

    default BaseEntity getState() {
        throw new UnsupportedOperationException();
    }

    default <T> T getFacet(Class<? extends T> cls) {
        return null;
    }
}
