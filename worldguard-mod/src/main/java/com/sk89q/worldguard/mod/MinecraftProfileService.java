/*
 * Resolves player names and UUIDs to profiles using the running server's profile cache. findByName
 * never returns null: on a cache miss, or when no server or cache is available, it builds an
 * offline-mode profile from the name alone. findByUuid has no such fallback and returns null on a
 * miss. The batch methods call the single lookups one entry at a time and skip null results.
 */
package com.sk89q.worldguard.mod;

import com.google.common.collect.ImmutableList;
import com.mojang.authlib.GameProfile;
import com.sk89q.worldguard.util.profile.Profile;
import com.sk89q.worldguard.util.profile.resolver.ProfileService;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.GameProfileCache;

/**
 * Resolves player profiles from the Minecraft server's profile cache.
 */
public class MinecraftProfileService implements ProfileService {

    @Override
    public int getIdealRequestLimit() {
        // Returned as the batch size callers should aim for; each lookup here is a local cache
        // read made one name at a time.
        return 100;
    }

    @Nullable
    @Override
    public Profile findByName(String name) throws IOException, InterruptedException {
        // getServer() can return null, and so can the cache; in either case the cache is skipped
        // and the offline fallback below is used.
        MinecraftServer server = WorldGuardModCommon.getServer();
        if (server != null) {
            GameProfileCache mcCache = server.getProfileCache();
            if (mcCache != null) {
                Optional<GameProfile> gpOpt = mcCache.get(name);
                if (gpOpt.isPresent()) {
                    GameProfile gp = gpOpt.get();
                    return new Profile(gp.getId(), gp.getName());
                }
            }
        }

        // Fallback a UUID offline si no está en la caché
        UUID offlineUuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        // offlineUuid is the JDK's name-based (version 3, MD5) UUID of "OfflinePlayer:" + name in
        // UTF-8, so a given spelling always maps to the same UUID, and names that differ only in
        // case get different UUIDs.
        return new Profile(offlineUuid, name);
    }

    @Override
    public ImmutableList<Profile> findAllByName(Iterable<String> names) throws IOException, InterruptedException {
        ImmutableList.Builder<Profile> builder = ImmutableList.builder();
        for (String name : names) {
            // findByName never yields null, so each input name adds one profile in input order,
            // duplicates included.
            Profile profile = findByName(name);
            if (profile != null) {
                builder.add(profile);
            }
        }
        return builder.build();
    }

    @Override
    public void findAllByName(Iterable<String> names, Predicate<Profile> callback) throws IOException, InterruptedException {
        for (String name : names) {
            Profile profile = findByName(name);
            // Stops at the first profile the callback rejects; names after it are not looked up.
            if (profile != null && !callback.test(profile)) {
                break;
            }
        }
    }

    @Nullable
    @Override
    public Profile findByUuid(UUID uuid) throws IOException, InterruptedException {
        MinecraftServer server = WorldGuardModCommon.getServer();
        if (server != null) {
            GameProfileCache mcCache = server.getProfileCache();
            if (mcCache != null) {
                Optional<GameProfile> gpOpt = mcCache.get(uuid);
                if (gpOpt.isPresent()) {
                    GameProfile gp = gpOpt.get();
                    return new Profile(gp.getId(), gp.getName());
                }
            }
        }

        // Un UUID offline no permite recuperar el nombre, se devuelve null
        return null;
    }

    @Override
    public ImmutableList<Profile> findAllByUuid(Iterable<UUID> uuids) throws IOException, InterruptedException {
        ImmutableList.Builder<Profile> builder = ImmutableList.builder();
        for (UUID uuid : uuids) {
            // Unknown UUIDs are dropped, so the result can be shorter than the input and need not
            // line up with it index by index.
            Profile profile = findByUuid(uuid);
            if (profile != null) {
                builder.add(profile);
            }
        }
        return builder.build();
    }

    @Override
    public void findAllByUuid(Iterable<UUID> uuids, Predicate<Profile> callback) throws IOException, InterruptedException {
        for (UUID uuid : uuids) {
            Profile profile = findByUuid(uuid);
            // UUIDs that findByUuid cannot resolve are skipped without calling the callback; a
            // false from the callback ends the loop.
            if (profile != null && !callback.test(profile)) {
                break;
            }
        }
    }

}
