// Stand-in for WorldEdit's com.sk89q.worldedit.blocks.BaseItemStack.
package com.sk89q.worldedit.blocks;

public class BaseItemStack {
}
