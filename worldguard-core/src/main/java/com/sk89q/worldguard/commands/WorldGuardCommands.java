/*
 * Provides the /worldguard sub-commands for version and report output, configuration reload,
 * resetting session states, and profiling the server thread. The report gathers the platform name
 * and version, entries the platform adds, each public field of the global configuration object
 * read through reflection, and the region ids of each loaded region manager. profile and
 * stopprofile share the sampler field. profile starts one background thread that samples the
 * thread that ran the command; stopprofile interrupts that thread and waits for it to print its
 * summary.
 */
package com.sk89q.worldguard.commands;

import com.sk89q.minecraft.util.commands.Command;
import com.sk89q.minecraft.util.commands.CommandContext;
import com.sk89q.minecraft.util.commands.CommandException;
import com.sk89q.minecraft.util.commands.CommandPermissions;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.util.report.ReportList;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The sub-commands of /worldguard.
 */
public class WorldGuardCommands {

    private final WorldGuard worldGuard;
    private Thread sampler;

    public WorldGuardCommands(WorldGuard worldGuard) {
        this.worldGuard = worldGuard;
    }

    @Command(aliases = {"version"}, desc = "Shows the version", max = 0)
    @CommandPermissions("worldguard.version")
    public void version(CommandContext args, Actor sender) {
        WorldGuardPlatform platform = worldGuard.getPlatform();
        sender.print(platform.getPlatformName() + " " + platform.getPlatformVersion());
    }

    /**
     * The credits themselves are sent by the mod before the command runs.
     */
    @Command(aliases = {"credits"}, desc = "Shows the credits", max = 0)
    @CommandPermissions("worldguard.credits")
    public void credits(CommandContext args, Actor sender) {
    }

    @Command(aliases = {"reload"}, desc = "Reads the configuration again", max = 0)
    @CommandPermissions("worldguard.reload")
    public void reload(CommandContext args, Actor sender) {
        worldGuard.getPlatform().getGlobalStateManager().unload();
        worldGuard.getPlatform().getGlobalStateManager().load();
        sender.print("Configuration reloaded.");
    }

    @Command(aliases = {"report"}, desc = "Reports the platform, its configuration and its regions", max = 0)
    @CommandPermissions("worldguard.report")
    public void report(CommandContext args, Actor sender) throws IllegalAccessException {
        WorldGuardPlatform platform = worldGuard.getPlatform();
        ReportList report = new ReportList("Report");
        report.add("Platform", platform.getPlatformName() + " " + platform.getPlatformVersion());
        platform.addPlatformReports(report);
        Object config = platform.getGlobalStateManager();
        // getFields returns only public fields, inherited ones included, so each public setting is
        // added under its field name; a field that cannot be read throws the declared
        // IllegalAccessException.
        for (Field field : config.getClass().getFields()) {
            report.add(field.getName(), field.get(config));
        }
        // Adds one 'Regions' entry per loaded manager, each listing that manager's region ids.
        for (RegionManager manager : platform.getRegionContainer().getLoaded()) {
            report.add("Regions", String.join(", ", manager.getRegions().keySet()));
        }
        sender.print(report.toString());
    }

    @Command(aliases = {"profile"}, usage = "[seconds]", desc = "Samples the server thread for a while", max = 1)
    @CommandPermissions("worldguard.profile")
    public void profile(CommandContext args, Actor sender) throws CommandException {
        // A sampler that has already ended may stay in the field; only a live one blocks a new
        // profile.
        if (sampler != null && sampler.isAlive()) {
            throw new CommandException("A profile is already running; end it with /wg stopprofile.");
        }
        // The duration defaults to 30 seconds when no argument is given.
        int seconds = args.getInteger(0, 30);
        // The thread running the command is the one to sample, so it must be captured now; inside
        // the lambda, currentThread would be the sampler itself.
        Thread server = Thread.currentThread();
        sampler = new Thread(() -> {
            // Counts the top frame of the server thread every 10 ms until the time is up or the profile is stopped.
            Map<String, Integer> counts = new HashMap<>();
            // Multiplying by 1000L makes the product a long, so a large second count cannot
            // overflow int arithmetic.
            long end = System.currentTimeMillis() + seconds * 1000L;
            try {
                while (System.currentTimeMillis() < end) {
                    StackTraceElement[] stack = server.getStackTrace();
                    // Only the top frame is counted, so each sample credits the method running at
                    // that moment, and an empty stack is counted as (idle). With 10 ms sleeps, a
                    // 30 second run gives at most about 3000 samples.
                    counts.merge(stack.length > 0 ? stack[0].toString() : "(idle)", 1, Integer::sum);
                    Thread.sleep(10);
                }
            } catch (InterruptedException ignored) {
                // Stopped early: the samples so far make the result.
            }
            int total = counts.values().stream().mapToInt(Integer::intValue).sum();
            // Frames are sorted by count, highest first, and cut to ten; each share is count * 100
            // / total in integer math, so 45 of 300 samples prints 15%.
            sender.print("Profile of " + server.getName() + ", " + total + " samples:\n" + counts.entrySet().stream()
                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(10)
                    .map(e -> e.getValue() * 100 / total + "% " + e.getKey()).collect(Collectors.joining("\n")));
        }, "WorldGuard profiler");
        // The command returns at once, and the sampler prints its own result to the sender when it
        // ends.
        sampler.start();
        sender.print("Profiling the server thread for " + seconds + " seconds.");
    }

    @Command(aliases = {"stopprofile"}, desc = "Ends the running profile early", max = 0)
    @CommandPermissions("worldguard.profile")
    public void stopProfile(CommandContext args, Actor sender) throws CommandException {
        if (sampler == null || !sampler.isAlive()) {
            throw new CommandException("No profile is running.");
        }
        // The interrupt wakes the sampler from sleep or ends it at its next sleep; its catch then
        // ends the loop and the summary is printed from the samples taken so far.
        sampler.interrupt();
        try {
            // The result is printed by the sampler as it ends.
            sampler.join();
        } catch (InterruptedException e) {
            // The catch clears this thread's interrupt flag, so it is set again.
            Thread.currentThread().interrupt();
        }
    }

    @Command(aliases = {"flushstates"}, desc = "Forgets every player's session state", max = 0)
    @CommandPermissions("worldguard.flushstates")
    public void flushStates(CommandContext args, Actor sender) {
        // Every player's state is dropped through the platform's session manager, which decides
        // what a reset covers.
        worldGuard.getPlatform().getSessionManager().resetAllStates();
        sender.print("Session states cleared.");
    }
}
