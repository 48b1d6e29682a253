/*
 * Declares single lookups by name and by UUID, and builds the bulk lookups from them. Each bulk
 * form loops over its input, calls the single lookup once per entry, and passes each found profile
 * to a callback. The list-returning forms use a callback that always returns true, so they collect
 * every profile found, in input order.
 */
package com.sk89q.worldguard.util.profile.resolver;

import com.google.common.collect.ImmutableList;
import com.sk89q.worldguard.util.profile.Profile;

import java.io.IOException;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Finds player profiles by name or UUID (null when not found). The bulk lookups default to one
 * lookup per entry, leaving out those not found; the callback ones stop when it returns false.
 */
public interface ProfileService {

    int getIdealRequestLimit();

    Profile findByName(String name) throws IOException, InterruptedException;

    Profile findByUuid(UUID uuid) throws IOException, InterruptedException;

    default ImmutableList<Profile> findAllByName(Iterable<String> names) throws IOException, InterruptedException {
        ImmutableList.Builder<Profile> builder = ImmutableList.builder();
        // ImmutableList.Builder.add returns the builder itself, never null, so this predicate is
        // always true and the walk never stops early.
        findAllByName(names, profile -> builder.add(profile) != null);
        return builder.build();
    }

    default void findAllByName(Iterable<String> names, Predicate<Profile> consumer) throws IOException, InterruptedException {
        for (String name : names) {
            Profile profile = findByName(name);
            // A profile that isn't found is skipped without calling the callback. A false from the
            // callback ends the loop, and the remaining names are never looked up.
            if (profile != null && !consumer.test(profile)) {
                return;
            }
        }
    }

    default ImmutableList<Profile> findAllByUuid(Iterable<UUID> uuids) throws IOException, InterruptedException {
        ImmutableList.Builder<Profile> builder = ImmutableList.builder();
        findAllByUuid(uuids, profile -> builder.add(profile) != null);
        return builder.build();
    }

    default void findAllByUuid(Iterable<UUID> uuids, Predicate<Profile> consumer) throws IOException, InterruptedException {
        for (UUID uuid : uuids) {
            Profile profile = findByUuid(uuid);
            // This has the same rule as the name form: entries not found are skipped, and a false
            // from the callback stops the remaining lookups.
            if (profile != null && !consumer.test(profile)) {
                return;
            }
        }
    }

}
