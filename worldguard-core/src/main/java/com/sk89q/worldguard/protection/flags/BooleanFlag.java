/*
 * Parses, reads and writes a Boolean flag. parseInput trims the input and passes it to unmarshal,
 * which accepts only true or false in any case, so a bad stored value reads as null while bad
 * typed input throws.
 */
package com.sk89q.worldguard.protection.flags;

/**
 * A true or false flag.
 */
public class BooleanFlag extends Flag<Boolean> {

    public BooleanFlag(String name) {
        super(name);
    }

    @Override
    public Boolean parseInput(FlagContext context) throws InvalidFlagFormat {
        Boolean value = unmarshal(context.getUserInput().trim());
        if (value == null) {
            throw new InvalidFlagFormat("Expected true or false but got '" + context.getUserInput() + "'");
        }
        return value;
    }

    @Override
    public Boolean unmarshal(Object o) {
        String s = String.valueOf(o);
        // String.valueOf turns null into "null", which matches neither word, so a null stored
        // value also gives null.
        return s.equalsIgnoreCase("true") ? Boolean.TRUE : s.equalsIgnoreCase("false") ? Boolean.FALSE : null;
    }

    @Override
    public Object marshal(Boolean o) {
        return o;
    }

}
