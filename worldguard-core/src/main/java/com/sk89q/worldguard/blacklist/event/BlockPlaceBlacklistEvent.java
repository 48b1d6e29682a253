/*
 * Reports a player, or none, placing a target block, checked against the blacklist's entries filed
 * under the action "place".
 */
package com.sk89q.worldguard.blacklist.event;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.blacklist.target.Target;

public class BlockPlaceBlacklistEvent extends BlacklistEvent {

    public BlockPlaceBlacklistEvent(LocalPlayer player, BlockVector3 position, Target target) {
        super(player, position, target, "place");
    }

}
