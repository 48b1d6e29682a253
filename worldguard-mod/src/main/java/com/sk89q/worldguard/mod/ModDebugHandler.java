/*
 * Implements the break, place, interact and damage debug tests with empty bodies, so each test
 * command returns at once without output or a CommandException.
 */
package com.sk89q.worldguard.mod;

import com.sk89q.minecraft.util.commands.CommandException;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.internal.platform.DebugHandler;

/**
 * Every method ignores its actor, player and flag arguments.
 */
public class ModDebugHandler implements DebugHandler {
    @Override
    public void testBreak(Actor actor, LocalPlayer player, boolean fuzzy, boolean liquid) throws CommandException {
    }

    @Override
    public void testPlace(Actor actor, LocalPlayer player, boolean fuzzy, boolean liquid) throws CommandException {
    }

    @Override
    public void testInteract(Actor actor, LocalPlayer player, boolean fuzzy, boolean liquid) throws CommandException {
    }

    @Override
    public void testDamage(Actor actor, LocalPlayer player, boolean fuzzy, boolean liquid) throws CommandException {
    }
}
