package com.sk89q.worldguard.session.handler;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.session.Session;

/**
 * Water breathing: the player does not drown.
 */
public class WaterBreathing extends Handler {

    private boolean waterBreathing;

    public boolean hasWaterBreathing() {
        return waterBreathing;
    }

    /**
     * Returns whether the state changed.
     */
    public static boolean set(LocalPlayer player, Session session, boolean on) {
        WaterBreathing handler = session.getHandler(WaterBreathing.class);
        boolean changed = handler.waterBreathing != on;
        handler.waterBreathing = on;
        return changed;
    }

}
