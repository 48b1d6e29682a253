/*
 * Builds a set-valued flag from an element flag. parseInput splits the typed text on commas and
 * parses each trimmed, non-blank part with the element flag and the same sender. unmarshal and
 * marshal convert a stored list item by item. A LinkedHashSet keeps first-seen order and drops
 * duplicates.
 */
package com.sk89q.worldguard.protection.flags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A set of values of another flag's type, typed as a comma-separated list.
 */
public class SetFlag<T> extends Flag<Set<T>> {

    private final Flag<T> subFlag;

    public SetFlag(String name, Flag<T> subFlag) {
        super(name);
        this.subFlag = subFlag;
    }

    @Override
    public Set<T> parseInput(FlagContext context) throws InvalidFlagFormat {
        Set<T> items = new LinkedHashSet<>();
        for (String part : context.getUserInput().split(",")) {
            if (!part.isBlank()) {
                // One bad part throws from the element flag and rejects the whole input. "a,,b"
                // gives {a, b}, since the empty part is skipped.
                items.add(subFlag.parseInput(FlagContext.create()
                        .setSender(context.getSender()).setInput(part.trim()).build()));
            }
        }
        return items;
    }

    @Override
    public Set<T> unmarshal(Object o) {
        if (!(o instanceof Collection<?> list)) {
            return null;
        }
        Set<T> items = new LinkedHashSet<>();
        for (Object item : list) {
            T value = subFlag.unmarshal(item);
            // Unreadable stored items are dropped rather than failing the whole set; a value that
            // is not a collection reads as null.
            if (value != null) {
                items.add(value);
            }
        }
        return items;
    }

    @Override
    public Object marshal(Set<T> o) {
        List<Object> list = new ArrayList<>();
        for (T item : o) {
            list.add(subFlag.marshal(item));
        }
        return list;
    }

}
