// Stand-in for WorldEdit's ItemTypes.
package com.sk89q.worldedit.world.item;

public final class ItemTypes {
    private ItemTypes() {
    }

    public static ItemType get(String id) {
        return ItemType.REGISTRY.get(id);
    }
}
