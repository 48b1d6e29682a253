// Stand-in for WorldEdit's com.sk89q.worldedit.extension.platform.Capability.
package com.sk89q.worldedit.extension.platform;

public enum Capability {
    GAME_HOOKS
}
