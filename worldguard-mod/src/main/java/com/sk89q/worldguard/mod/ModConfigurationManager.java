/*
 * Supplies WorldGuard's configuration from a fixed config/worldguard folder relative to the
 * working directory, creating an empty config.yml there if none exists. It caches one
 * ModWorldConfiguration per world name until unload clears them.
 */
package com.sk89q.worldguard.mod;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.config.WorldConfiguration;
import com.sk89q.worldguard.config.YamlConfigurationManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;

public class ModConfigurationManager extends YamlConfigurationManager {

    /**
     * Keyed by world name. The map is concurrent, so get can run on several threads and
     * computeIfAbsent builds each world's configuration at most once.
     */
    private final Map<String, ModWorldConfiguration> worldConfigs = new ConcurrentHashMap<>();

    @Override
    public File getDataFolder() {
        return new File("config/worldguard");
    }

    @Override
    public void copyDefaults() {
        ensureFileExists(new File(getDataFolder(), "config.yml"));
    }

    @Override
    public void unload() {
        worldConfigs.clear();
    }

    @Override
    public WorldConfiguration get(World world) {
        // Worlds with the same name share one entry; after unload, the next get builds a fresh one
        // from the current getConfig().
        return worldConfigs.computeIfAbsent(
            world.getName(),
            name -> new ModWorldConfiguration(name, getDataFolder(), getConfig())
        );
    }

    @Override
    public void disableUuidMigration() {
        // Sin migración de UUID
    }

    /**
     * Creates any missing parent folders and then an empty file; it does nothing if the file
     * exists, and it logs rather than throws when creation fails.
     */
    static void ensureFileExists(File file) {
        if (file.exists()) {
            return;
        }

        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            LogManager.getLogger("WorldGuard").error("No se pudo crear el archivo de configuración " + file, e);
        }
    }

}
