/*
 * Keeps one eagerly created WorldGuard object that owns the flag registry and profile cache and
 * holds the platform and profile service. Construction registers the flags declared on Flags.
 * setPlatform must be called before setup or disable, since both use the platform.
 * getProfileService gives null until setup has built the service from the platform and this cache.
 */
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;
import com.sk89q.worldguard.protection.flags.registry.SimpleFlagRegistry;
import com.sk89q.worldguard.util.profile.cache.ProfileCache;
import com.sk89q.worldguard.util.profile.resolver.ProfileService;

import java.lang.reflect.Field;

/**
 * The single entry point: holds the platform, the flag registry and the profile service.
 */
public final class WorldGuard {

    private static final WorldGuard instance = new WorldGuard();

    private final SimpleFlagRegistry flagRegistry = new SimpleFlagRegistry();
    private final ProfileCache profileCache = new ProfileCache();
    private WorldGuardPlatform platform;
    private ProfileService profileService;

    private WorldGuard() {
        try {
            // Only public fields are read, each with a null receiver, so every one must be a
            // static Flag; anything else fails while this class initializes.
            for (Field field : Flags.class.getFields()) {
                flagRegistry.register((Flag<?>) field.get(null));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static WorldGuard getInstance() {
        return instance;
    }

    public void setPlatform(WorldGuardPlatform platform) {
        this.platform = platform;
    }

    public WorldGuardPlatform getPlatform() {
        return platform;
    }

    public FlagRegistry getFlagRegistry() {
        return flagRegistry;
    }

    public ProfileService getProfileService() {
        return profileService;
    }

    public void setup() {
        platform.load();
        // The service is built around this object's single cache, so a repeated setup replaces the
        // service but keeps the cache.
        profileService = platform.createProfileService(profileCache);
    }

    public void disable() {
        platform.getSessionManager().resetAllStates();
        platform.unload();
    }

}
