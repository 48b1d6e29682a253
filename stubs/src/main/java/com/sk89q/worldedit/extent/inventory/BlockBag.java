// Stand-in for WorldEdit's BlockBag.
package com.sk89q.worldedit.extent.inventory;

public class BlockBag {
}
