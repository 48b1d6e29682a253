// Stand-in for WorldEdit's BaseItemStack.
package com.sk89q.worldedit.blocks;

public class BaseItemStack {
}
