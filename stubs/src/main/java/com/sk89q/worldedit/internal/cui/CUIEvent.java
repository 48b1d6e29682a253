// Stand-in for WorldEdit's com.sk89q.worldedit.internal.cui.CUIEvent.
package com.sk89q.worldedit.internal.cui;

public interface CUIEvent {
}
