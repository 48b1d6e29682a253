/*
 * Keeps the profiles seen so far in a concurrent map keyed by UUID, in memory only. A later put
 * for the same UUID replaces the earlier profile.
 */
package com.sk89q.worldguard.util.profile.cache;

import com.sk89q.worldguard.util.profile.Profile;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Profiles found so far, by UUID, in memory.
 */
public class ProfileCache {

    private final Map<UUID, Profile> profiles = new ConcurrentHashMap<>();

    public void put(Profile profile) {
        profiles.put(profile.getUniqueId(), profile);
    }

    public Profile getIfPresent(UUID uuid) {
        // Returns null when no profile is stored under that UUID.
        return profiles.get(uuid);
    }

}
