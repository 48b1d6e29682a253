/*
 * Stores a water-breathing switch inside a player's Session. set changes that session's own
 * WaterBreathing instance, and hasWaterBreathing reads it.
 */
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

    public static void set(LocalPlayer player, Session session, boolean on) {
        session.getHandler(WaterBreathing.class).waterBreathing = on;
    }

}
