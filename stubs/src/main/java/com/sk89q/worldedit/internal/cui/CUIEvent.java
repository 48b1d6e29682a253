// Stand-in for WorldEdit's CUIEvent.
package com.sk89q.worldedit.internal.cui;

public interface CUIEvent {
}
