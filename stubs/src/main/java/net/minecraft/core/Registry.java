// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.lang.reflect.*;
import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new HashMap<>();

    /** Registers each public static field of holder as minecraft:(its name in lower case). */
    @SuppressWarnings("unchecked")
    public void registerFields(Class<?> holder) {
        try {
            for (Field field : holder.getFields()) {
                T value = (T) field.get(null);
                ResourceLocation id = ResourceLocation.withDefaultNamespace(field.getName().toLowerCase(Locale.ROOT));
                byId.put(id, value);
                ids.put(value, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public ResourceLocation getKey(T value) { return ids.get(value); }
    /**
     * An unknown id gives null here, while Minecraft's block, item and entity type registries are
     * defaulted and return their default entry.
     */
    public T get(ResourceLocation id) { return byId.get(id); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Set<ResourceLocation> keySet() { return byId.keySet(); }
}
