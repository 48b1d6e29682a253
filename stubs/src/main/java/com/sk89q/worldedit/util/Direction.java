// Stand-in for WorldEdit's com.sk89q.worldedit.util.Direction.
package com.sk89q.worldedit.util;

public enum Direction {
    NORTH, EAST, SOUTH, WEST, UP, DOWN
}
