/*
 * Keeps flags by name in a case-insensitive sorted map, so get("PVP") finds a flag registered as
 * "pvp" and getAll lists flags in name order. Registering a name already present, in any case,
 * replaces the earlier flag. After setInitialized(true), register throws.
 */
package com.sk89q.worldguard.protection.flags.registry;

import com.sk89q.worldguard.protection.flags.Flag;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * A flag registry that can be closed to new flags with setInitialized(true).
 */
public class SimpleFlagRegistry implements FlagRegistry {

    private final Map<String, Flag<?>> flags = new ConcurrentSkipListMap<>(String.CASE_INSENSITIVE_ORDER);
    private boolean initialized;

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    @Override
    public void register(Flag<?> flag) {
        if (initialized) {
            throw new IllegalStateException("Flags can no longer be registered: " + flag.getName());
        }
        flags.put(flag.getName(), flag);
    }

    @Override
    public Flag<?> get(String name) {
        return flags.get(name);
    }

    @Override
    public Collection<Flag<?>> getAll() {
        // A read-only view of the live map, so flags registered later show up in it.
        return Collections.unmodifiableCollection(flags.values());
    }

}
