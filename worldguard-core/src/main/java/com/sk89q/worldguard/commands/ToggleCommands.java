/*
 * Provides commands that stop or allow fire spread in one world and that remove entities across
 * all worlds. stopfire and allowfire share setFireSpread. It takes the world from the argument
 * through the platform matcher, or else from the sending player, and sets disableFireSpread on
 * that world's configuration from the global state manager. halt-activity acts only when its
 * argument is the word confirm; it then walks every world the WorldEdit game-hooks platform
 * reports and removes each entity that is not a player.
 */
package com.sk89q.worldguard.commands;

import com.sk89q.minecraft.util.commands.Command;
import com.sk89q.minecraft.util.commands.CommandContext;
import com.sk89q.minecraft.util.commands.CommandException;
import com.sk89q.minecraft.util.commands.CommandPermissions;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.entity.Entity;
import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.extension.platform.Capability;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.WorldGuard;

/**
 * Commands that switch world activity: fire spread and entities.
 */
public class ToggleCommands {

    private final WorldGuard worldGuard;

    public ToggleCommands(WorldGuard worldGuard) {
        this.worldGuard = worldGuard;
    }

    @Command(aliases = {"stopfire"}, usage = "[world]", desc = "Stops fire from spreading in a world", max = 1)
    @CommandPermissions("worldguard.fire-toggle.stop")
    public void stopFire(CommandContext args, Actor sender) throws CommandException {
        setFireSpread(args, sender, true);
    }

    @Command(aliases = {"allowfire"}, usage = "[world]", desc = "Lets fire spread in a world again", max = 1)
    @CommandPermissions("worldguard.fire-toggle.stop")
    public void allowFire(CommandContext args, Actor sender) throws CommandException {
        setFireSpread(args, sender, false);
    }

    @Command(aliases = {"halt-activity", "stoplag", "haltactivity"}, usage = "[confirm]", desc = "Removes every non-player entity", max = 1)
    @CommandPermissions("worldguard.halt-activity")
    public void haltActivity(CommandContext args, Actor sender) {
        // With no argument the default value makes the comparison fail, so a bare /halt-activity
        // only prints the warning.
        if (!args.getString(0, "").equalsIgnoreCase("confirm")) {
            sender.printError("This removes every entity that is not a player. Type /halt-activity confirm to go ahead.");
            return;
        }
        int removed = 0;
        for (World world : WorldEdit.getInstance().getPlatformManager().queryCapability(Capability.GAME_HOOKS).getWorlds()) {
            for (Entity entity : world.getEntities()) {
                // Players are skipped by type, and the count grows only when remove() reports
                // success, so entities that were not removed are not counted.
                if (!(entity instanceof Player) && entity.remove()) {
                    removed++;
                }
            }
        }
        sender.print("Removed " + removed + " entities.");
    }

    private void setFireSpread(CommandContext args, Actor sender, boolean disabled) throws CommandException {
        // An argument names the world, so a sender who is not a player can still use the command;
        // without an argument, the sender must be a player and their own world is used.
        World world = args.argsLength() > 0
                ? worldGuard.getPlatform().getMatcher().matchWorld(sender, args.getString(0))
                : RegionCommands.checkPlayer(sender).getWorld();
        // The change is made in memory on the per-world configuration object; nothing here writes
        // it to disk.
        worldGuard.getPlatform().getGlobalStateManager().get(world).disableFireSpread = disabled;
        sender.print("Fire spread " + (disabled ? "stopped" : "allowed") + " in " + world.getName() + ".");
    }
}
