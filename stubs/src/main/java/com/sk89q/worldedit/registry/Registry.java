// Stand-in for WorldEdit's Registry: values by id, some found on first use.
package com.sk89q.worldedit.registry;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class Registry<V extends Keyed> {
    private final Map<String, V> values = new ConcurrentHashMap<>();
    private final Function<String, V> loader;

    public Registry() {
        this(id -> null);
    }

    /**
     * The loader makes the value of an id not registered yet, or gives null when there is none.
     */
    public Registry(Function<String, V> loader) {
        this.loader = loader;
    }

    public V get(String id) {
        return values.computeIfAbsent(id.toLowerCase(Locale.ROOT), loader);
    }

    public V register(V value) {
        values.put(value.getId(), value);
        return value;
    }

    public Collection<V> values() {
        return values.values();
    }
}
