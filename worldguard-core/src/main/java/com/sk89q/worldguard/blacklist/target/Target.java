package com.sk89q.worldguard.blacklist.target;

import com.sk89q.worldedit.registry.Keyed;

/**
 * A block or item type an event acts on.
 */
public abstract class Target {

    private final Keyed type;

    protected Target(Keyed type) {
        this.type = type;
    }

    public String getTypeId() {
        return type.getId();
    }

}
