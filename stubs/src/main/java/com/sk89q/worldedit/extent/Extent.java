// Stand-in for WorldEdit's com.sk89q.worldedit.extent.Extent.
package com.sk89q.worldedit.extent;

public interface Extent {
}
