// Stand-in for WorldEdit's SessionManager.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.extension.platform.Actor;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SessionManager {
    private final Map<UUID, LocalSession> sessions = new ConcurrentHashMap<>();

    public LocalSession get(Actor actor) {
        // Sessions stay in memory here, where WorldEdit can also load them from disk and save them
        // there.
        return sessions.computeIfAbsent(actor.getUniqueId(), id -> new LocalSession());
    }
}
