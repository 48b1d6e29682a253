/*
 * Registers the top-level /region (rg, regions) and /worldguard (wg) commands, whose empty bodies
 * only route to the sub-commands of RegionCommands and WorldGuardCommands through @NestedCommand;
 * the constructor ignores the WorldGuard passed in.
 */
package com.sk89q.worldguard.commands;

import com.sk89q.minecraft.util.commands.Command;
import com.sk89q.minecraft.util.commands.CommandContext;
import com.sk89q.minecraft.util.commands.NestedCommand;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldguard.WorldGuard;

/**
 * The /region and /worldguard commands; their sub-commands live in the nested classes.
 */
public class ProtectionCommands {

    public ProtectionCommands(WorldGuard worldGuard) {
    }

    @Command(aliases = {"region", "rg", "regions"}, desc = "Region commands")
    @NestedCommand(RegionCommands.class)
    public void region(CommandContext args, Actor sender) {
    }

    @Command(aliases = {"worldguard", "wg"}, desc = "WorldGuard commands")
    @NestedCommand(WorldGuardCommands.class)
    public void worldGuard(CommandContext args, Actor sender) {
    }
}
