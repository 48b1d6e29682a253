// Stand-in for WorldEdit's GameMode.
package com.sk89q.worldedit.world.gamemode;

import com.sk89q.worldedit.registry.Keyed;
import com.sk89q.worldedit.registry.Registry;

public record GameMode(String getId) implements Keyed {
    public static final Registry<GameMode> REGISTRY = new Registry<>();

    static {
        for (String id : new String[]{"survival", "creative", "adventure", "spectator"}) {
            REGISTRY.register(new GameMode(id));
        }
    }
}
