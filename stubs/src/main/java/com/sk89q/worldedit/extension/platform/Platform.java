// Stand-in for WorldEdit's Platform, the Fabric one.
package com.sk89q.worldedit.extension.platform;

import com.sk89q.worldedit.fabric.FabricAdapter;
import com.sk89q.worldedit.fabric.FabricWorldEdit;
import com.sk89q.worldedit.world.World;

import java.util.ArrayList;
import java.util.List;

public class Platform {
    /**
     * The worlds of the running server, none before it starts.
     */
    public List<? extends World> getWorlds() {
        List<World> worlds = new ArrayList<>();
        if (FabricWorldEdit.getServer() != null) {
            FabricWorldEdit.getServer().getAllLevels().forEach(level -> worlds.add(FabricAdapter.adapt(level)));
        }
        return worlds;
    }
}
