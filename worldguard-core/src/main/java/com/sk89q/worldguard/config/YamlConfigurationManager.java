/*
 * Loads the global settings. load() calls copyDefaults, reads config.yml from getDataFolder(), and
 * fills this object's public fields by kebab-case key with no fallback file, so a missing key
 * leaves its field unchanged. getConfig() returns the parsed file, or null before the first load.
 */
package com.sk89q.worldguard.config;

import com.sk89q.util.yaml.YAMLProcessor;

import java.io.File;

/**
 * Reads the global settings from {@code config.yml} in the data folder.
 */
public abstract class YamlConfigurationManager extends ConfigurationManager {

    private YAMLProcessor config;

    public abstract File getDataFolder();

    public abstract void copyDefaults();

    @Override
    public void load() {
        copyDefaults();
        config = WorldConfiguration.load(new File(getDataFolder(), "config.yml"));
        WorldConfiguration.loadFields(this, config, null);
    }

    public YAMLProcessor getConfig() {
        return config;
    }

    public void disableUuidMigration() {
    }

}
