package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.storage.file.YamlRegionFile;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The regions of one world, by id (looked up ignoring case), and the file they are kept in.
 */
public class RegionManager {

    private final YamlRegionFile store;
    private final Map<String, ProtectedRegion> regions = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public RegionManager(YamlRegionFile store) {
        this.store = store;
    }

    /**
     * The live map; its keys keep the case the ids were given in.
     */
    public Map<String, ProtectedRegion> getRegions() {
        return regions;
    }

    public ProtectedRegion getRegion(String id) {
        return regions.get(id);
    }

    public boolean hasRegion(String id) {
        return regions.containsKey(id);
    }

    public void addRegion(ProtectedRegion region) {
        regions.remove(region.getId());
        regions.put(region.getId(), region);
    }

    /**
     * Removes the region; its children lose their parent. Returns the removed region, or null.
     */
    public ProtectedRegion removeRegion(String id) {
        ProtectedRegion removed = regions.remove(id);
        for (ProtectedRegion region : regions.values()) {
            if (region.getParent() == removed) {
                region.setParent(null);
            }
        }
        return removed;
    }

    public ApplicableRegionSet getApplicableRegions(BlockVector3 point) {
        List<ProtectedRegion> found = new ArrayList<>();
        for (ProtectedRegion region : regions.values()) {
            if (region.contains(point)) {
                found.add(region);
            }
        }
        return new ApplicableRegionSet(found, regions.get(ProtectedRegion.GLOBAL_REGION));
    }

    public void load() throws IOException {
        Set<ProtectedRegion> loaded = store.load(WorldGuard.getInstance().getFlagRegistry());
        regions.clear();
        loaded.forEach(region -> regions.put(region.getId(), region));
    }

    public void save() throws IOException {
        store.save(regions.values());
    }

}
