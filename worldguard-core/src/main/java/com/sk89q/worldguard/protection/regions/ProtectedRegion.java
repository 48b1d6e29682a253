/*
 * Holds the common state of a region: an id fixed at construction, a priority, a parent link that
 * may never form a circle, owner and member UUID sets, and a flag map without null values.
 * Subclasses decide the shape through contains and the corner getters. The sets and the flag map
 * are returned live, so callers change the region through them.
 */
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.flags.Flag;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * A named area with a priority, an optional parent, owners, members and flag values.
 */
public abstract class ProtectedRegion {

    public static final String GLOBAL_REGION = "__global__";
    /**
     * One or more of letters, digits, '_', ',', ''', '-', '+' and '/'. For example "spawn-1"
     * passes, while "my region" (a space) and "" fail.
     */
    private static final Pattern VALID_ID = Pattern.compile("^[A-Za-z0-9_,'\\-\\+/]{1,}$");

    private final String id;
    private int priority;
    private ProtectedRegion parent;
    private final Set<UUID> owners = new HashSet<>();
    private final Set<UUID> members = new HashSet<>();
    private final Map<Flag<?>, Object> flags = new HashMap<>();

    protected ProtectedRegion(String id) {
        this.id = id;
    }

    public static boolean isValidId(String id) {
        // Pattern.matcher throws on a null id.
        return VALID_ID.matcher(id).matches();
    }

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public ProtectedRegion getParent() {
        return parent;
    }

    /**
     * @throws IllegalArgumentException if the region would become its own ancestor
     */
    public void setParent(ProtectedRegion parent) {
        // Walks up from the candidate parent through its ancestors. If B's parent is A, then
        // A.setParent(B) reaches A itself and throws. A null parent skips the loop and clears the
        // link.
        for (ProtectedRegion p = parent; p != null; p = p.parent) {
            if (p == this) {
                throw new IllegalArgumentException("Region '" + parent.getId() + "' can't be the parent of '" + id
                        + "': that would make a circle");
            }
        }
        this.parent = parent;
    }

    /**
     * The live set of owners (getMembers() likewise).
     */
    public Set<UUID> getOwners() {
        return owners;
    }

    public Set<UUID> getMembers() {
        return members;
    }

    /**
     * Member or owner here or of a parent.
     */
    public boolean isMember(UUID player) {
        // Owners count as members here. The recursion climbs the parent chain, and that chain ends
        // because setParent refuses circles.
        return members.contains(player) || owners.contains(player) || parent != null && parent.isMember(player);
    }

    /**
     * This region's own value, without the parent's.
     */
    @SuppressWarnings("unchecked")
    public <V> V getFlag(Flag<V> flag) {
        return (V) flags.get(flag);
    }

    /**
     * Passing null removes the entry, so the map never holds a null value, and getFlag returns
     * null for unset and removed flags alike.
     */
    public <V> void setFlag(Flag<V> flag, V value) {
        if (value == null) {
            flags.remove(flag);
        } else {
            flags.put(flag, value);
        }
    }

    public Map<Flag<?>, Object> getFlags() {
        // This is the field itself, not a copy. YamlRegionFile.save iterates it to write the
        // flags.
        return flags;
    }

    public abstract boolean contains(BlockVector3 point);

    /**
     * Null for a region without bounds.
     */
    public BlockVector3 getMinimumPoint() {
        return null;
    }

    public BlockVector3 getMaximumPoint() {
        return null;
    }

}
