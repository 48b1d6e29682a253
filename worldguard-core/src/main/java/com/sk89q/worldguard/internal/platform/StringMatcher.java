/*
 * Resolves names typed in commands into worlds, players or an actor, and expands macros in a
 * message for a sender. The methods that take a sender or source declare CommandException, while
 * matchPlayerNames and getWorldByName just return a value.
 */
package com.sk89q.worldguard.internal.platform;

import com.sk89q.minecraft.util.commands.CommandException;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;

import java.util.List;

/**
 * Resolves world and player names typed in commands.
 */
public interface StringMatcher {

    World matchWorld(Actor sender, String filter) throws CommandException;

    List<LocalPlayer> matchPlayerNames(String filter);

    Iterable<? extends LocalPlayer> matchPlayers(Actor source, String filter) throws CommandException;

    Actor matchPlayerOrConsole(Actor sender, String filter) throws CommandException;

    World getWorldByName(String worldName);

    String replaceMacros(Actor sender, String message);

}
