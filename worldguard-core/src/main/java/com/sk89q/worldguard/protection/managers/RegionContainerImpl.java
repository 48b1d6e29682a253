/*
 * Keeps one RegionManager per world name. load creates it from the driver's store for that world
 * and reads it once, get only looks it up, and unload removes it and then saves it. A manager
 * whose save fails is tracked in saveFailures.
 */
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.managers.storage.RegionDriver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The loaded region managers, by world name.
 */
public class RegionContainerImpl {

    private static final Logger LOGGER = LogManager.getLogger("WorldGuard");

    private final RegionDriver driver;
    private final Map<String, RegionManager> managers = new ConcurrentHashMap<>();
    private final Set<RegionManager> saveFailures = ConcurrentHashMap.newKeySet();

    public RegionContainerImpl(RegionDriver driver) {
        this.driver = driver;
    }

    /**
     * The world's manager, read from its file the first time. A file that can't be read gives null
     * (logged), so it is never overwritten with no regions.
     */
    public RegionManager load(String worldName) {
        // computeIfAbsent stores nothing when the function returns null. After a failed read, get
        // keeps returning null and a later load call reads the file again.
        return managers.computeIfAbsent(worldName, name -> {
            RegionManager manager = new RegionManager(driver.get(name));
            try {
                manager.load();
                return manager;
            } catch (IOException e) {
                LOGGER.error("Failed to load the regions of world " + name, e);
                return null;
            }
        });
    }

    public RegionManager get(String worldName) {
        return managers.get(worldName);
    }

    public void unload(String worldName) {
        // The manager is removed before saving, so a failed save does not keep it loaded; it then
        // stays reachable only through getSaveFailures.
        RegionManager manager = managers.remove(worldName);
        if (manager == null) {
            return;
        }
        try {
            manager.save();
            saveFailures.remove(manager);
        } catch (IOException e) {
            saveFailures.add(manager);
            LOGGER.error("Failed to save the regions of world " + worldName, e);
        }
    }

    public void unloadAll() {
        // A ConcurrentHashMap key set allows removal while iterating. unload catches a failed
        // save, so one failure does not stop the other worlds.
        managers.keySet().forEach(this::unload);
    }

    public List<RegionManager> getLoaded() {
        // A copy, so callers can iterate it while worlds load or unload.
        return new ArrayList<>(managers.values());
    }

    public Set<RegionManager> getSaveFailures() {
        return saveFailures;
    }

}
