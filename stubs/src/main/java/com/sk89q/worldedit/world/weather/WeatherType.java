// Stand-in for WorldEdit's WeatherType.
package com.sk89q.worldedit.world.weather;

import com.sk89q.worldedit.registry.Keyed;
import com.sk89q.worldedit.registry.Registry;

public record WeatherType(String getId) implements Keyed {
    public static final Registry<WeatherType> REGISTRY = new Registry<>();

    static {
        for (String id : new String[]{"clear", "rain", "thunder"}) {
            REGISTRY.register(new WeatherType(id));
        }
    }
}
