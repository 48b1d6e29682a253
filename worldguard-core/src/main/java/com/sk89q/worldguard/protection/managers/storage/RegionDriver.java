/*
 * Maps a world name to that world's YAML region file under the config directory. Each call hands
 * back a new YamlRegionFile for that path.
 */
package com.sk89q.worldguard.protection.managers.storage;

import com.sk89q.worldguard.protection.managers.storage.file.YamlRegionFile;

import java.io.File;

/**
 * Makes the region store of each world: {@code <config dir>/worlds/<world>/regions.yml}.
 */
public class RegionDriver {

    private final File configDir;

    public RegionDriver(File configDir) {
        this.configDir = configDir;
    }

    public YamlRegionFile get(String worldName) {
        // Nothing is opened or cached here. For example, world "nether" gives
        // worlds/nether/regions.yml under configDir.
        return new YamlRegionFile(new File(configDir, "worlds/" + worldName + "/regions.yml"));
    }

}
