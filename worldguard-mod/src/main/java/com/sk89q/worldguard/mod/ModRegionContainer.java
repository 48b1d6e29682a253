/*
 * Extends WorldGuard's region container so that each overridden method first checks the inherited
 * container field. While that field is null, lookups return null, listings return empty
 * collections and unloads return at once. Once it is set, regions load by the WorldEdit world name
 * and the other calls defer to the superclass.
 */
package com.sk89q.worldguard.mod;

import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.managers.storage.RegionDriver;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ModRegionContainer extends RegionContainer {
    @Override
    protected RegionManager load(World world) {
        // Without a backing store there is no manager, so callers of load and get must handle
        // null.
        if (container == null) {
            return null;
        }

        // Usar directamente WorldEdit world name
        return container.load(world.getName());
    }

    @Override
    public RegionManager get(World world) {
        if (container == null) {
            return null;
        }
        return super.get(world);
    }

    @Override
    public List<RegionManager> getLoaded() {
        if (container == null) {
            // Callers get an immutable empty list and must not add to it.
            return Collections.emptyList();
        } else {
            return super.getLoaded();
        }
    }

    @Override
    public Set<RegionManager> getSaveFailures() {
        if (container == null) {
            // The same applies here: the empty set returned is immutable.
            return Collections.emptySet();
        } else {
            return super.getSaveFailures();
        }
    }

    @Override
    public RegionDriver getDriver() {
        if (container == null) {
            return null;
        }
        return super.getDriver();
    }

    @Override
    public void unload(World world) {
        if (container == null) {
            return;
        }
        super.unload(world);
    }

    @Override
    public void unload() {
        if (container == null) {
            return;
        }
        super.unload();
    }
}
