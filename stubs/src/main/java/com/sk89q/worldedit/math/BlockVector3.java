// Stand-in for WorldEdit's BlockVector3.
package com.sk89q.worldedit.math;

public record BlockVector3(int getX, int getY, int getZ) {
    public static BlockVector3 at(int x, int y, int z) {
        return new BlockVector3(x, y, z);
    }

    public static BlockVector3 at(double x, double y, double z) {
        return at((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockVector3 add(int x, int y, int z) {
        return at(getX + x, getY + y, getZ + z);
    }

    public Vector3 toVector3() {
        return Vector3.at(getX, getY, getZ);
    }

    public BlockVector3 getMinimum(BlockVector3 o) {
        return at(Math.min(getX, o.getX), Math.min(getY, o.getY), Math.min(getZ, o.getZ));
    }

    public BlockVector3 getMaximum(BlockVector3 o) {
        return at(Math.max(getX, o.getX), Math.max(getY, o.getY), Math.max(getZ, o.getZ));
    }

    public boolean containedWithin(BlockVector3 min, BlockVector3 max) {
        return getX >= min.getX && getX <= max.getX && getY >= min.getY && getY <= max.getY
                && getZ >= min.getZ && getZ <= max.getZ;
    }

    @Override
    public String toString() {
        return "(" + getX + ", " + getY + ", " + getZ + ")";
    }
}
