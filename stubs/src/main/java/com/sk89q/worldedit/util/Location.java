// Stand-in for WorldEdit's Location.
package com.sk89q.worldedit.util;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.Vector3;

public record Location(Extent getExtent, Vector3 toVector, float getYaw, float getPitch) {
    public Location(Extent extent, Vector3 position) {
        this(extent, position, 0, 0);
    }

    public double getX() {
        return toVector.getX();
    }

    public double getY() {
        return toVector.getY();
    }

    public double getZ() {
        return toVector.getZ();
    }

    public int getBlockX() {
        return (int) Math.floor(getX());
    }

    public int getBlockY() {
        return (int) Math.floor(getY());
    }

    public int getBlockZ() {
        return (int) Math.floor(getZ());
    }
}
