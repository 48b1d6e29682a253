// Stand-in for WorldEdit's EntityTypes.
package com.sk89q.worldedit.world.entity;

public final class EntityTypes {
    private EntityTypes() {
    }

    public static EntityType get(String id) {
        return EntityType.REGISTRY.get(id);
    }
}
