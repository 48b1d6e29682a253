/*
 * Parses a time of day into ticks. Four names map to fixed values, anything else must parse as a
 * long, and stored values are read from any Number.
 */
package com.sk89q.worldguard.protection.flags;

/**
 * A time of day in ticks: day, noon, night, midnight or a number.
 */
public class TimeLockFlag extends Flag<Long> {

    public TimeLockFlag(String name) {
        super(name);
    }

    @Override
    public Long parseInput(FlagContext context) throws InvalidFlagFormat {
        String input = context.getUserInput().trim().toLowerCase();
        try {
            return switch (input) {
                case "day" -> 1000L;
                case "noon" -> 6000L;
                case "night" -> 13000L;
                case "midnight" -> 18000L;
                // Any long is taken as is, so "-5" gives -5; the input here is already trimmed and
                // lower-cased.
                default -> Long.parseLong(input);
            };
        } catch (NumberFormatException e) {
            throw new InvalidFlagFormat("Expected day, noon, night, midnight or ticks but got '" + input + "'");
        }
    }

    @Override
    public Long unmarshal(Object o) {
        // A stored decimal is truncated, so 6000.7 gives 6000.
        return o instanceof Number n ? n.longValue() : null;
    }

    @Override
    public Object marshal(Long o) {
        return o;
    }

}
