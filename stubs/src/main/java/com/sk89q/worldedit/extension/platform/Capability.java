// Stand-in for WorldEdit's Capability.
package com.sk89q.worldedit.extension.platform;

public enum Capability {
    GAME_HOOKS
}
