package com.sk89q.worldguard.session;

/**
 * How a player moved.
 */
public enum MoveType {
    MOVE, GLIDE, SWIM, RIDE, TELEPORT
}
