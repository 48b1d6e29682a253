/*
 * Defines a versioned reader of region YAML: a caller checks canLoad against the file's version,
 * then calls load to build the regions.
 */
package com.sk89q.worldguard.protection.managers.storage.file;

import com.sk89q.util.yaml.YAMLProcessor;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Set;

interface YamlReader {

    int getVersion();

    default boolean canLoad(YAMLProcessor config) {
        // A config with no version key counts as version 1, so only a reader whose getVersion
        // returns 1 accepts it.
        return config.getInt("version", 1) == getVersion();
    }

    Set<ProtectedRegion> load(FlagRegistry flagRegistry, YAMLProcessor config);

}
