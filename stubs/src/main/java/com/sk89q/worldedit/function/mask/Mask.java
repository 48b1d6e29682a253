// Stand-in for WorldEdit's com.sk89q.worldedit.function.mask.Mask.
package com.sk89q.worldedit.function.mask;

public interface Mask {
}
