// Stand-in for WorldEdit's text component type.
package com.sk89q.worldedit.util.formatting.text;

public interface Component {
}
