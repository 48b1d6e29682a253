/*
 * Maps a flag value to an entry of a WorldEdit registry by id. parseInput trims and lower-cases
 * the input, then looks it up through unmarshal and throws when the id is unknown.
 */
package com.sk89q.worldguard.protection.flags;

import com.sk89q.worldedit.registry.Keyed;
import com.sk89q.worldedit.registry.Registry;

/**
 * A flag whose value is an entry of a WorldEdit registry, typed by its id.
 */
public class RegistryFlag<T extends Keyed> extends Flag<T> {

    private final Registry<T> registry;

    public RegistryFlag(String name, Registry<T> registry) {
        super(name);
        this.registry = registry;
    }

    @Override
    public T parseInput(FlagContext context) throws InvalidFlagFormat {
        T value = unmarshal(context.getUserInput().trim().toLowerCase());
        if (value == null) {
            throw new InvalidFlagFormat("Unknown value '" + context.getUserInput() + "'");
        }
        return value;
    }

    @Override
    public T unmarshal(Object o) {
        // Non-string stored values, and ids the registry lacks, read as null.
        return o instanceof String id ? registry.get(id) : null;
    }

    @Override
    public Object marshal(T o) {
        // Writes the id, the form that unmarshal reads back.
        return o.getId();
    }

}
