// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;

import java.util.*;

public record CommandContext<S>(S source, String input, Map<String, Object> arguments) {
    public S getSource() { return source; }
    public String getInput() { return input; }

    public <V> V getArgument(String name, Class<V> clazz) {
        if (!arguments.containsKey(name)) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        // A wrong class throws ClassCastException here; Brigadier throws IllegalArgumentException.
        return clazz.cast(arguments.get(name));
    }
}
