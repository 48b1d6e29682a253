/*
 * Answers flag questions for a single location. It finds the world's RegionManager through the
 * container, takes the regions at the block holding the location, and hands the question to that
 * ApplicableRegionSet. Each call runs the lookup afresh, and nothing is cached between calls.
 */
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.Arrays;
import java.util.List;

/**
 * Flag lookups at locations. The subject may be null (no player).
 */
public class RegionQuery {

    private final RegionContainer container;

    public RegionQuery(RegionContainer container) {
        this.container = container;
    }

    /**
     * An empty set when the world has no loaded regions.
     */
    public ApplicableRegionSet getApplicableRegions(Location location) {
        // The extent is cast to World to find that world's manager. RegionContainer.get gives null
        // when the world's regions are not loaded.
        RegionManager manager = container.get((World) location.getExtent());
        // The empty set has no regions and a null global region, so a query here sees no region
        // values.
        return manager == null ? new ApplicableRegionSet(List.of(), null)
                : manager.getApplicableRegions(location.toVector().toBlockPoint());
    }

    public StateFlag.State queryState(Location location, RegionAssociable subject, StateFlag flag) {
        return getApplicableRegions(location).queryState(subject, flag);
    }

    public <V> V queryValue(Location location, RegionAssociable subject, Flag<V> flag) {
        return getApplicableRegions(location).queryValue(subject, flag);
    }

    public boolean testState(Location location, RegionAssociable subject, StateFlag... flags) {
        return getApplicableRegions(location).testState(subject, flags);
    }

    /**
     * testState with BUILD added to the flags.
     */
    public boolean testBuild(Location location, RegionAssociable subject, StateFlag... flags) {
        // For example, two flags become a three-slot array with BUILD in slot 2. With no flags,
        // BUILD alone is tested.
        StateFlag[] all = Arrays.copyOf(flags, flags.length + 1);
        all[flags.length] = Flags.BUILD;
        return testState(location, subject, all);
    }

}
