package com.sk89q.worldguard.protection.flags;

/**
 * A named region setting with a typed value.
 */
public abstract class Flag<T> {

    private final String name;

    protected Flag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Parses the value a user typed.
     */
    public abstract T parseInput(FlagContext context) throws InvalidFlagFormat;

    /**
     * Reads a value as stored in a file; null when it can't be read.
     */
    public abstract T unmarshal(Object o);

    /**
     * Turns a value into plain data (strings, numbers, lists, maps) for a file.
     */
    public abstract Object marshal(T o);

}
