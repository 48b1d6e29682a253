// Stand-in for WorldEdit's com.sk89q.worldedit.extent.inventory.BlockBag.
package com.sk89q.worldedit.extent.inventory;

public class BlockBag {
}
