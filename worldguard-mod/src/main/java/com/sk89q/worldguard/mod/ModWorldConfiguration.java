/*
 * Holds one world's settings and adds lock-sign chest protection on top of the shared world
 * settings. The super constructor reads the settings file and fills the public fields; each
 * protection query then answers true only when signChestProtection is on and the
 * ModSignChestProtection helper also reports the location protected.
 */
package com.sk89q.worldguard.mod;

import com.sk89q.util.yaml.YAMLProcessor;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.config.WorldConfiguration;

import java.io.File;

/**
 * A world's settings plus lock-sign chest protection, read from {@code worlds/<world>/config.yml}.
 */
public class ModWorldConfiguration extends WorldConfiguration {

    // No initializers: the values are loaded in the super constructor.
    public boolean signChestProtection;
    public boolean disableSignChestProtectionCheck;

    /**
     * Field initializers run after the super constructor returns, so this helper is not yet
     * assigned during any code that the super constructor runs.
     */
    private final ModSignChestProtection chestProtection = new ModSignChestProtection();

    public ModWorldConfiguration(String worldName, File dataFolder, YAMLProcessor config) {
        // The settings folder is the world name under dataFolder/worlds; a world called
        // "overworld" reads from dataFolder/worlds/overworld.
        super(new File(dataFolder, "worlds/" + worldName), config);
    }

    public boolean isChestProtected(Location block, LocalPlayer player) {
        // The && short-circuits: with signChestProtection off, the helper is not asked and the
        // answer is false.
        return signChestProtection && chestProtection.isProtected(block, player);
    }

    public boolean isChestProtectedPlacement(Location block, LocalPlayer player) {
        return signChestProtection && chestProtection.isProtectedPlacement(block, player);
    }

}
