/*
 * Wraps another ProfileService and records every profile it finds in a ProfileCache. A UUID lookup
 * checks the cache before asking the wrapped service. A name lookup always goes to the wrapped
 * service, because the cache is keyed by UUID.
 */
package com.sk89q.worldguard.util.profile.resolver;

import com.sk89q.worldguard.util.profile.Profile;
import com.sk89q.worldguard.util.profile.cache.ProfileCache;

import java.io.IOException;
import java.util.UUID;

/**
 * Forwards lookups to another service and caches what it finds; UUIDs are looked up in the cache
 * first.
 */
public class CacheForwardingService implements ProfileService {

    private final ProfileService resolver;
    private final ProfileCache cache;

    public CacheForwardingService(ProfileService resolver, ProfileCache cache) {
        this.resolver = resolver;
        this.cache = cache;
    }

    @Override
    public int getIdealRequestLimit() {
        return resolver.getIdealRequestLimit();
    }

    @Override
    public Profile findByName(String name) throws IOException, InterruptedException {
        return cached(resolver.findByName(name));
    }

    @Override
    public Profile findByUuid(UUID uuid) throws IOException, InterruptedException {
        Profile profile = cache.getIfPresent(uuid);
        // A miss is not cached, so asking again for an unknown UUID asks the wrapped service
        // again.
        return profile != null ? profile : cached(resolver.findByUuid(uuid));
    }

    private Profile cached(Profile profile) {
        // Only found profiles are stored, and the result is passed through unchanged.
        if (profile != null) {
            cache.put(profile);
        }
        return profile;
    }

}
