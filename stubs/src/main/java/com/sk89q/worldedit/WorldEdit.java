// Stand-in for WorldEdit's WorldEdit.
package com.sk89q.worldedit;

import com.sk89q.worldedit.extension.platform.PlatformManager;
import com.sk89q.worldedit.session.SessionManager;

public final class WorldEdit {
    private static final WorldEdit INSTANCE = new WorldEdit();
    private final PlatformManager platformManager = new PlatformManager();
    private final SessionManager sessionManager = new SessionManager();

    public static WorldEdit getInstance() {
        return INSTANCE;
    }

    public PlatformManager getPlatformManager() {
        return platformManager;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
