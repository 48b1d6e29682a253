// Stand-in for WorldEdit's com.sk89q.worldedit.session.SessionKey.
package com.sk89q.worldedit.session;

public interface SessionKey {
}
