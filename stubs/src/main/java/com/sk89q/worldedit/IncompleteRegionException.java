// Stand-in for WorldEdit's IncompleteRegionException.
package com.sk89q.worldedit;

public class IncompleteRegionException extends WorldEditException {
    public IncompleteRegionException() {
        super("Make a region selection first.");
    }
}
