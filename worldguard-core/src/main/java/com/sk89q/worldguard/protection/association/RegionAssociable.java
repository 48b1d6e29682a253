package com.sk89q.worldguard.protection.association;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

/**
 * Something that can belong to a region, such as a player.
 */
public interface RegionAssociable {

    boolean isMemberOf(ProtectedRegion region);

}
