package com.sk89q.worldguard.session;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;

/**
 * Keeps a session for each player.
 */
public interface SessionManager {

    Session get(LocalPlayer player);

    default boolean hasBypass(LocalPlayer player, World world) {
        return player.hasPermission("worldguard.region.bypass." + world.getName());
    }

    /**
     * Makes the player's session start over from the next tick; null means every session.
     */
    void resetState(LocalPlayer player);

    void resetAllStates();

}
