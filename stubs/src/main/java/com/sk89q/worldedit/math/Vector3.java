// Stand-in for WorldEdit's Vector3.
package com.sk89q.worldedit.math;

public record Vector3(double getX, double getY, double getZ) {
    public static Vector3 at(double x, double y, double z) {
        return new Vector3(x, y, z);
    }

    public Vector3 add(double x, double y, double z) {
        return new Vector3(getX + x, getY + y, getZ + z);
    }

    public BlockVector3 toBlockPoint() {
        return BlockVector3.at(getX, getY, getZ);
    }
}
