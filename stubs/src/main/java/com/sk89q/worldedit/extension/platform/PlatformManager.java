// Stand-in for WorldEdit's PlatformManager.
package com.sk89q.worldedit.extension.platform;

public class PlatformManager {
    private final Platform platform = new Platform();

    /**
     * The one platform, the Fabric one, holds every capability.
     */
    public Platform queryCapability(Capability capability) {
        return platform;
    }
}
