/*
 * Tests how ApplicableRegionSet resolves state flags. It covers priority between overlapping
 * regions, inheritance from parents, the global region as a fallback, and BUILD when no region
 * sets it. Every region from the helper is the same box from (0,0,0) to (9,9,9), so only priority,
 * parents and flags tell them apart.
 */
package com.sk89q.worldguard.protection;

import static com.sk89q.worldguard.protection.flags.StateFlag.State.ALLOW;
import static com.sk89q.worldguard.protection.flags.StateFlag.State.DENY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.regions.GlobalProtectedRegion;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class ApplicableRegionSetTest {

    private static final UUID MEMBER = UUID.randomUUID();
    /**
     * isMember also checks owners and parents, so this subject counts as a member of any region
     * that lists MEMBER in that chain.
     */
    private static final RegionAssociable MEMBER_OF = region -> region.isMember(MEMBER);
    private static final RegionAssociable STRANGER = region -> false;

    private static ProtectedRegion region(String id, int priority) {
        ProtectedRegion region = new ProtectedCuboidRegion(id, BlockVector3.at(0, 0, 0), BlockVector3.at(9, 9, 9));
        region.setPriority(priority);
        return region;
    }

    @Test
    void highestPriorityDecidesAndDenyWinsThere() {
        ProtectedRegion low = region("low", 0);
        ProtectedRegion high = region("high", 5);
        low.setFlag(Flags.PVP, DENY);
        high.setFlag(Flags.PVP, ALLOW);
        // Priority 5 beats priority 0, so the high region's ALLOW hides the low region's DENY.
        assertEquals(ALLOW, new ApplicableRegionSet(List.of(low, high), null).queryState(null, Flags.PVP));
        ProtectedRegion peer = region("peer", 5);
        peer.setFlag(Flags.PVP, DENY);
        // When both regions have priority 5, DENY beats ALLOW.
        assertEquals(DENY, new ApplicableRegionSet(List.of(high, peer), null).queryState(null, Flags.PVP));
    }

    @Test
    void ownValueBeatsParentsAndGlobalFillsTheRest() {
        ProtectedRegion parent = region("parent", 0);
        ProtectedRegion child = region("child", 0);
        child.setParent(parent);
        parent.setFlag(Flags.TNT, DENY);
        parent.setFlag(Flags.LAVA_FLOW, DENY);
        child.setFlag(Flags.LAVA_FLOW, ALLOW);
        ProtectedRegion global = new GlobalProtectedRegion(ProtectedRegion.GLOBAL_REGION);
        global.setFlag(Flags.WATER_FLOW, DENY);
        global.setFlag(Flags.TNT, ALLOW);
        ApplicableRegionSet set = new ApplicableRegionSet(List.of(child), global);
        // The child inherits DENY for TNT from its parent, and that beats the global region's
        // ALLOW.
        assertEquals(DENY, set.queryState(null, Flags.TNT));
        // The child's own ALLOW for LAVA_FLOW overrides the parent's DENY.
        assertEquals(ALLOW, set.queryState(null, Flags.LAVA_FLOW));
        // No region in the chain sets WATER_FLOW, so the global region's DENY applies.
        assertEquals(DENY, set.queryState(null, Flags.WATER_FLOW));
        // PISTONS is set nowhere, including the global region, so the result is null.
        assertNull(set.queryState(null, Flags.PISTONS));
        // An unset PISTONS together with an ALLOW for LAVA_FLOW still passes, so null does not
        // count as a denial here.
        assertTrue(set.testState(null, Flags.PISTONS, Flags.LAVA_FLOW));
        // A single DENY, here TNT from the parent, makes testState fail.
        assertFalse(set.testState(null, Flags.PISTONS, Flags.TNT));
    }

    @Test
    void buildFollowsMembershipInsideRegionsOnly() {
        ProtectedRegion region = region("home", 0);
        region.getMembers().add(MEMBER);
        ApplicableRegionSet inside = new ApplicableRegionSet(List.of(region), null);
        // With no BUILD flag, a member of the region is allowed and a stranger is denied.
        assertEquals(ALLOW, inside.queryState(MEMBER_OF, Flags.BUILD));
        assertEquals(DENY, inside.queryState(STRANGER, Flags.BUILD));
        // A null subject gets null rather than DENY.
        assertNull(inside.queryState(null, Flags.BUILD));
        // With no regions at all, there is nothing to be a member of, so even a stranger gets
        // null.
        assertNull(new ApplicableRegionSet(List.of(), null).queryState(STRANGER, Flags.BUILD));
        region.setFlag(Flags.BUILD, ALLOW);
        // An explicit ALLOW for BUILD overrides the membership rule for strangers.
        assertEquals(ALLOW, inside.queryState(STRANGER, Flags.BUILD));
    }
}
