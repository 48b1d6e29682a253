// Stand-in for WorldEdit's GameModes.
package com.sk89q.worldedit.world.gamemode;

public final class GameModes {
    public static final GameMode SURVIVAL = get("survival");
    public static final GameMode CREATIVE = get("creative");
    public static final GameMode ADVENTURE = get("adventure");
    public static final GameMode SPECTATOR = get("spectator");

    private GameModes() {
    }

    public static GameMode get(String id) {
        return GameMode.REGISTRY.get(id);
    }
}
