/*
 * Provides the player commands: god and ungod, heal, slay, locate, and inventory stacking. Each
 * targeted command gets its players from targets(). With no argument that is the sender, who must
 * then be a player; otherwise it is every match the platform's matcher finds for the typed name,
 * and it fails when nothing matches. After acting on a target, tell() sends that player the
 * message and echoes it to the sender, prefixed with the player's name, when the sender is someone
 * else.
 */
package com.sk89q.worldguard.commands;

import com.sk89q.minecraft.util.commands.Command;
import com.sk89q.minecraft.util.commands.CommandContext;
import com.sk89q.minecraft.util.commands.CommandException;
import com.sk89q.minecraft.util.commands.CommandPermissions;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.session.handler.GodMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Commands that act on players: on the one named, or on the sender when none is.
 */
public class GeneralCommands {

    private final WorldGuard worldGuard;

    public GeneralCommands(WorldGuard worldGuard) {
        this.worldGuard = worldGuard;
    }

    @Command(aliases = {"god", "ungod"}, usage = "[player]", desc = "Makes a player invincible, or no longer", max = 1)
    @CommandPermissions("worldguard.god")
    public void god(CommandContext args, Actor sender) throws CommandException {
        // Both aliases share this method, and the alias typed decides the state, so /ungod turns
        // god mode off for each target.
        boolean on = args.getCommand().equalsIgnoreCase("god");
        for (LocalPlayer player : targets(args, sender)) {
            // God mode is set on the player's session from the platform session manager, not on
            // the player object itself.
            GodMode.set(player, worldGuard.getPlatform().getSessionManager().get(player), on);
            tell(sender, player, on ? "God mode enabled." : "God mode disabled.");
        }
    }

    @Command(aliases = {"heal"}, usage = "[player]", desc = "Heals a player", max = 1)
    @CommandPermissions("worldguard.heal")
    public void heal(CommandContext args, Actor sender) throws CommandException {
        for (LocalPlayer player : targets(args, sender)) {
            player.setHealth(player.getMaxHealth());
            player.setFoodLevel(20);
            player.setSaturation(20);
            player.setFireTicks(0);
            tell(sender, player, "Healed.");
        }
    }

    @Command(aliases = {"slay"}, usage = "[player]", desc = "Kills a player", max = 1)
    @CommandPermissions("worldguard.slay")
    public void slay(CommandContext args, Actor sender) throws CommandException {
        for (LocalPlayer player : targets(args, sender)) {
            player.setHealth(0);
            tell(sender, player, "Slain.");
        }
    }

    @Command(aliases = {"locate"}, usage = "[player]", desc = "Points your compass at a player", max = 1)
    @CommandPermissions("worldguard.locate")
    public void locate(CommandContext args, Actor sender) throws CommandException {
        // The compass belongs to the sender, so locate needs a player sender even when a target is
        // named.
        LocalPlayer self = RegionCommands.checkPlayer(sender);
        // targets() never returns an empty list, so get(0) is always present; when a pattern
        // matches several players, the first match is used.
        LocalPlayer target = targets(args, sender).get(0);
        self.setCompassTarget(target.getLocation());
        sender.print("Your compass now points at " + target.getName() + ".");
    }

    @Command(aliases = {"stack", ";"}, desc = "Stacks the items of your inventory", max = 0)
    @CommandPermissions("worldguard.stack")
    public void stack(CommandContext args, Actor sender) throws CommandException {
        worldGuard.getPlatform().stackPlayerInventory(RegionCommands.checkPlayer(sender));
        sender.print("Items stacked.");
    }

    private List<LocalPlayer> targets(CommandContext args, Actor sender) throws CommandException {
        if (args.argsLength() == 0) {
            return List.of(RegionCommands.checkPlayer(sender));
        }
        List<LocalPlayer> players = new ArrayList<>();
        // The matcher's results are copied into a list so that emptiness can be checked and
        // callers can index them.
        worldGuard.getPlatform().getMatcher().matchPlayers(sender, args.getString(0)).forEach(players::add);
        if (players.isEmpty()) {
            throw new CommandException("No player matched '" + args.getString(0) + "'.");
        }
        return players;
    }

    private static void tell(Actor sender, LocalPlayer player, String message) {
        player.print(message);
        // Comparing unique ids rather than objects keeps a player who acts on themselves from
        // getting the message twice.
        if (!player.getUniqueId().equals(sender.getUniqueId())) {
            sender.print(player.getName() + ": " + message);
        }
    }
}
