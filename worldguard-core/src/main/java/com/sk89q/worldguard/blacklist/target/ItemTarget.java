/*
 * Defines a blacklist target that wraps an item type, whose id Target.getTypeId exposes.
 */
package com.sk89q.worldguard.blacklist.target;

import com.sk89q.worldedit.world.item.ItemType;

public class ItemTarget extends Target {

    public ItemTarget(ItemType type) {
        super(type);
    }

}
