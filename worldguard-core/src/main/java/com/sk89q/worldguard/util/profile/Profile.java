/*
 * Holds a UUID and a name together as one value. Both fields are fixed when the profile is built.
 */
package com.sk89q.worldguard.util.profile;

import java.util.UUID;

/**
 * A player's UUID and name.
 */
public class Profile {

    private final UUID uniqueId;
    private final String name;

    public Profile(UUID uniqueId, String name) {
        this.uniqueId = uniqueId;
        this.name = name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

}
