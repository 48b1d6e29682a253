/*
 * Keeps text flags as typed: parseInput returns the input untrimmed and never throws, and only
 * String stored values read back, with anything else giving null.
 */
package com.sk89q.worldguard.protection.flags;

/**
 * A text flag; the input is taken as typed.
 */
public class StringFlag extends Flag<String> {

    public StringFlag(String name) {
        super(name);
    }

    @Override
    public String parseInput(FlagContext context) {
        return context.getUserInput();
    }

    @Override
    public String unmarshal(Object o) {
        return o instanceof String ? (String) o : null;
    }

    @Override
    public Object marshal(String o) {
        return o;
    }

}
