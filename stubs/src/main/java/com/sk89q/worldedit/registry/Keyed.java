// Stand-in for WorldEdit's com.sk89q.worldedit.registry.Keyed.
package com.sk89q.worldedit.registry;

public interface Keyed {
    String getId();
}
