package com.sk89q.worldguard.protection.flags.registry;

import com.sk89q.worldguard.protection.flags.Flag;

import java.util.Collection;

/**
 * The known flags, by name (looked up ignoring case).
 */
public interface FlagRegistry {

    void register(Flag<?> flag);

    Flag<?> get(String name);

    Collection<Flag<?>> getAll();

}
