/*
 * Stores a god-mode switch inside a player's Session. set changes that session's own GodMode
 * instance, and hasGodMode reads it back.
 */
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

    public static void set(LocalPlayer player, Session session, boolean on) {
        session.getHandler(GodMode.class).godMode = on;
    }

}
