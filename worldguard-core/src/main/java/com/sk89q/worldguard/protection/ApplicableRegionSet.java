package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.List;

/**
 * The regions that contain a point, plus the world's global region, and the flag values there.
 */
public class ApplicableRegionSet {

    private final List<ProtectedRegion> regions;
    private final ProtectedRegion global;

    public ApplicableRegionSet(List<ProtectedRegion> regions, ProtectedRegion global) {
        this.regions = regions;
        this.global = global;
    }

    /**
     * The number of regions, the global region excluded.
     */
    public int size() {
        return regions.size();
    }

    public List<ProtectedRegion> getRegions() {
        return regions;
    }

    public StateFlag.State queryState(RegionAssociable subject, StateFlag flag) {
        return queryValue(subject, flag);
    }

    /**
     * False if any of the flags resolves to DENY; unset passes.
     */
    public boolean testState(RegionAssociable subject, StateFlag... flags) {
        for (StateFlag flag : flags) {
            if (queryState(subject, flag) == StateFlag.State.DENY) {
                return false;
            }
        }
        return true;
    }

    /**
     * The highest priority with a value decides (DENY wins among state values there). Without a
     * value, BUILD inside regions follows membership of a top-priority region (null subject: unset),
     * and any other flag takes the global region's value.
     */
    @SuppressWarnings("unchecked")
    public <V> V queryValue(RegionAssociable subject, Flag<V> flag) {
        V value = null;
        int best = 0;
        int top = Integer.MIN_VALUE;
        for (ProtectedRegion region : regions) {
            top = Math.max(top, region.getPriority());
            V v = effectiveValue(region, flag);
            if (v != null && (value == null || region.getPriority() > best
                    || region.getPriority() == best && v == StateFlag.State.DENY)) {
                value = v;
                best = region.getPriority();
            }
        }
        if (value != null) {
            return value;
        }
        if (flag == Flags.BUILD && !regions.isEmpty()) {
            if (subject == null) {
                return null;
            }
            for (ProtectedRegion region : regions) {
                if (region.getPriority() == top && subject.isMemberOf(region)) {
                    return (V) StateFlag.State.ALLOW;
                }
            }
            return (V) StateFlag.State.DENY;
        }
        return global == null ? null : effectiveValue(global, flag);
    }

    /**
     * The region's own value, else its nearest parent's.
     */
    private static <V> V effectiveValue(ProtectedRegion region, Flag<V> flag) {
        for (ProtectedRegion r = region; r != null; r = r.getParent()) {
            V v = r.getFlag(flag);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

}
