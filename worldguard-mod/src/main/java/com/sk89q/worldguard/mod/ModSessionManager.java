/*
 * A session manager whose constructor ignores the platform, whose run task does nothing, and whose
 * resetAllStates calls the inherited resetState with null.
 */
package com.sk89q.worldguard.mod;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.session.AbstractSessionManager;

public class ModSessionManager extends AbstractSessionManager implements Runnable {

    public ModSessionManager(WorldGuardPlatform platform) {
    }

    @Override
    public void resetAllStates() {
        resetState(null);
    }

    @Override
    public void run() {
        // no-op
    }
}
