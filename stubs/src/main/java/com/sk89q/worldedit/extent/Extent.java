// Stand-in for WorldEdit's Extent.
package com.sk89q.worldedit.extent;

public interface Extent {
}
