package com.sk89q.worldguard.session.handler;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.session.Session;

/**
 * God mode: the player takes no damage.
 */
public class GodMode extends Handler {

    private boolean godMode;

    public boolean hasGodMode(LocalPlayer player) {
        return godMode;
    }

    /**
     * Returns whether the state changed.
     */
    public static boolean set(LocalPlayer player, Session session, boolean on) {
        GodMode handler = session.getHandler(GodMode.class);
        boolean changed = handler.godMode != on;
        handler.godMode = on;
        return changed;
    }

}
