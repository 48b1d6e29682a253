/*
 * Carries the acting player, which may be null, the target and the action name by which a
 * blacklist looks up its entries. Each subclass fixes the action name, so the event type alone
 * decides which entry list is checked.
 */
package com.sk89q.worldguard.blacklist.event;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.blacklist.target.Target;

/**
 * Something a player (or nobody: null) does to a target, that a blacklist may forbid.
 */
public abstract class BlacklistEvent {

    private final LocalPlayer player;
    private final Target target;
    /**
     * Must be lower case to match: blacklist entry keys are lower-cased on load and then looked up
     * with this name unchanged.
     */
    private final String actionName;

    protected BlacklistEvent(LocalPlayer player, BlockVector3 position, Target target, String actionName) {
        this.player = player;
        this.target = target;
        this.actionName = actionName;
    }

    public LocalPlayer getPlayer() {
        return player;
    }

    public Target getTarget() {
        return target;
    }

    public String getActionName() {
        return actionName;
    }

}
