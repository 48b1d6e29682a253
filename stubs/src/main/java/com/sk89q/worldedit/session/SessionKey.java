// Stand-in for WorldEdit's SessionKey.
package com.sk89q.worldedit.session;

public interface SessionKey {
}
