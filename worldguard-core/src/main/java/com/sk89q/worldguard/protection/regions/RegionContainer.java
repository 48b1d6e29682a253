package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.extension.platform.Capability;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionContainerImpl;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.managers.storage.RegionDriver;

import java.util.List;
import java.util.Set;

/**
 * The region managers of every world. The platform decides how a world's manager is loaded.
 */
public abstract class RegionContainer {

    protected RegionContainerImpl container;
    private RegionDriver driver;

    /**
     * Loads the regions of every world the game has. Until then {@link #container} is null.
     */
    public void initialize() {
        driver = new RegionDriver(WorldGuard.getInstance().getPlatform().getConfigDir().toFile());
        container = new RegionContainerImpl(driver);
        for (World world : WorldEdit.getInstance().getPlatformManager().queryCapability(Capability.GAME_HOOKS).getWorlds()) {
            load(world);
        }
    }

    protected abstract RegionManager load(World world);

    /**
     * The world's manager, or null when its regions are not loaded.
     */
    public RegionManager get(World world) {
        return container.get(world.getName());
    }

    public List<RegionManager> getLoaded() {
        return container.getLoaded();
    }

    public Set<RegionManager> getSaveFailures() {
        return container.getSaveFailures();
    }

    public RegionDriver getDriver() {
        return driver;
    }

    public void unload(World world) {
        container.unload(world.getName());
    }

    public void unload() {
        container.unloadAll();
    }

    public RegionQuery createQuery() {
        return new RegionQuery(this);
    }

}
