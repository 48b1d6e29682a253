// Stand-in for WorldEdit's Direction.
package com.sk89q.worldedit.util;

public enum Direction {
    NORTH, EAST, SOUTH, WEST, UP, DOWN
}
