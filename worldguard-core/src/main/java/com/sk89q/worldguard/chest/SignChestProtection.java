package com.sk89q.worldguard.chest;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;

/**
 * Lock signs: a {@code [Lock]} sign protects itself and the block directly above it against
 * players it does not name. The platform reads the signs.
 */
public class SignChestProtection {

    /**
     * Null when the block is not a lock sign; else whether it is locked against the player.
     */
    public Boolean isProtectedSign(Location block, LocalPlayer player) {
        return null;
    }

    /**
     * The block is a lock sign locked against the player, or the block directly below it is.
     */
    public boolean isProtected(Location block, LocalPlayer player) {
        return Boolean.TRUE.equals(isProtectedSign(block, player))
                || Boolean.TRUE.equals(isProtectedSign(offset(block, 0, -1, 0), player));
    }

    /**
     * The block, or a block beside or above it, is protected against the player.
     */
    public boolean isProtectedPlacement(Location block, LocalPlayer player) {
        return isProtected(block, player)
                || isProtected(offset(block, 1, 0, 0), player) || isProtected(offset(block, -1, 0, 0), player)
                || isProtected(offset(block, 0, 0, 1), player) || isProtected(offset(block, 0, 0, -1), player)
                || isProtected(offset(block, 0, 1, 0), player);
    }

    private static Location offset(Location location, int x, int y, int z) {
        return new Location(location.getExtent(), location.toVector().add(x, y, z));
    }

}
