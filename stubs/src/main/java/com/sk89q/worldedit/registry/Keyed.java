// Stand-in for WorldEdit's Keyed.
package com.sk89q.worldedit.registry;

public interface Keyed {
    String getId();
}
