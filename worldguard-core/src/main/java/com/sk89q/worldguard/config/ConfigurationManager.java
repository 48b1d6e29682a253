package com.sk89q.worldguard.config;

import com.sk89q.worldedit.world.World;

/**
 * The global settings, and each world's settings through {@link #get(World)}.
 */
public abstract class ConfigurationManager {

    public boolean useGodGroup;
    public boolean useGodPermission;
    public boolean useAmphibiousGroup;

    public abstract WorldConfiguration get(World world);

    public abstract void load();

    public abstract void unload();

}
