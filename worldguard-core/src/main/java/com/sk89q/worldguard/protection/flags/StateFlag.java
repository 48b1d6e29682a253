/*
 * Parses and stores allow or deny. Typed input is trimmed and matched ignoring case through
 * unmarshal, and values are written as lower-case names that unmarshal reads back.
 */
package com.sk89q.worldguard.protection.flags;

/**
 * A flag that allows or denies something.
 */
public class StateFlag extends Flag<StateFlag.State> {

    public enum State { ALLOW, DENY }

    public StateFlag(String name) {
        super(name);
    }

    @Override
    public State parseInput(FlagContext context) throws InvalidFlagFormat {
        State state = unmarshal(context.getUserInput().trim());
        if (state == null) {
            throw new InvalidFlagFormat("Expected allow, deny or none but got '" + context.getUserInput() + "'");
        }
        return state;
    }

    @Override
    public State unmarshal(Object o) {
        String s = String.valueOf(o);
        // Anything else, including null, reads as null; parseInput turns that into an
        // InvalidFlagFormat.
        return s.equalsIgnoreCase("allow") ? State.ALLOW : s.equalsIgnoreCase("deny") ? State.DENY : null;
    }

    @Override
    public Object marshal(State o) {
        return o.name().toLowerCase();
    }

}
