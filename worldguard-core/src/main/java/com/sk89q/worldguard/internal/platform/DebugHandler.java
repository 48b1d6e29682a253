/*
 * Declares the platform's debug tests for break, place, interact and damage. Each takes the actor
 * asking, the player tested, and the fromTarget and stackTraceMode switches, and may end in a
 * CommandException that reaches the caller.
 */
package com.sk89q.worldguard.internal.platform;

import com.sk89q.minecraft.util.commands.CommandException;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldguard.LocalPlayer;

/**
 * Runs the debug tests of the platform's events.
 */
public interface DebugHandler {

    void testBreak(Actor sender, LocalPlayer target, boolean fromTarget, boolean stackTraceMode) throws CommandException;

    void testPlace(Actor sender, LocalPlayer target, boolean fromTarget, boolean stackTraceMode) throws CommandException;

    void testInteract(Actor sender, LocalPlayer target, boolean fromTarget, boolean stackTraceMode) throws CommandException;

    void testDamage(Actor sender, LocalPlayer target, boolean fromTarget, boolean stackTraceMode) throws CommandException;

}
