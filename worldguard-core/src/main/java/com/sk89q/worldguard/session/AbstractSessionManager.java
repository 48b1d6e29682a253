/*
 * Keeps one Session per player UUID in a concurrent map and creates a session the first time a
 * player is asked about. Resets go to one session, or to every session that exists.
 */
package com.sk89q.worldguard.session;

import com.sk89q.worldguard.LocalPlayer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sessions by player UUID, created on first use.
 */
public abstract class AbstractSessionManager implements SessionManager {

    private final Map<UUID, Session> sessions = new ConcurrentHashMap<>();

    @Override
    public Session get(LocalPlayer player) {
        // computeIfAbsent on a ConcurrentHashMap runs the factory at most once per key, so
        // concurrent first calls get the same Session.
        return sessions.computeIfAbsent(player.getUniqueId(), id -> new Session());
    }

    @Override
    public void resetState(LocalPlayer player) {
        if (player == null) {
            // A null player resets only sessions that already exist. None are created.
            sessions.values().forEach(Session::resetState);
        } else {
            get(player).resetState();
        }
    }

}
