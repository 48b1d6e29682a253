// Stand-in for WorldEdit's Mask.
package com.sk89q.worldedit.function.mask;

public interface Mask {
}
