/*
 * Connects WorldGuard's command system to a Minecraft server's Brigadier dispatcher. init creates
 * the platform, gives it to WorldGuard, and builds a CommandsManager whose injector constructs the
 * three registered command classes. registerAllCommands turns each alias in COMMAND_GROUPS into a
 * literal node. Executing one adapts the source to an Actor through the PlatformAdapter, splits
 * the argument text and forwards it to the CommandsManager under the group's first name. Tab
 * completion goes through the same canonical name and chooses candidates by the position of the
 * word being typed. All state is static: setAdapter and init must both run before any command
 * executes or completes.
 */
package com.sk89q.worldguard.mod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.sk89q.minecraft.util.commands.CommandPermissionsException;
import com.sk89q.minecraft.util.commands.CommandUsageException;
import com.sk89q.minecraft.util.commands.CommandsManager;
import com.sk89q.minecraft.util.commands.Injector;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.extension.platform.Capability;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.commands.GeneralCommands;
import com.sk89q.worldguard.commands.ProtectionCommands;
import com.sk89q.worldguard.commands.ToggleCommands;
import com.sk89q.worldguard.protection.flags.BooleanFlag;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.registry.SimpleFlagRegistry;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles initialization for WorldGuard Mod Common, shared across platforms.
 */
public class WorldGuardModCommon {

    /**
     * Shared by init, executeCommand and getSuggestions for status and error output.
     */
    private static final Logger LOGGER = LogManager.getLogger("WorldGuard");
    private static ModWorldGuardPlatform platform;
    /**
     * Stays null until init runs, so executeCommand fails on any command dispatched before then.
     */
    private static CommandsManager<Actor> commands;
    private static MinecraftServer server;
    /**
     * Dereferenced without a null check by executeCommand and by region suggestions, so a
     * NullPointerException results if setAdapter has not been called.
     */
    private static PlatformAdapter adapter;

    /**
     * The first entry of each row is the canonical name passed to the CommandsManager, and every
     * entry, including the first, becomes its own literal. For example, "/rg list" runs "region"
     * with args ["list"], and ";" is an alias of "stack".
     */
    private static final String[][] COMMAND_GROUPS = {
            {"region", "rg", "regions"},
            {"worldguard", "wg"},
            {"god"},
            {"ungod"},
            {"heal"},
            {"slay"},
            {"locate"},
            {"stack", ";"},
            {"stopfire"},
            {"allowfire"},
            {"halt-activity", "stoplag", "haltactivity"}
    };

    /**
     * Initialize WorldGuard Mod Common.
     */
    public static void init() {
        // Each call replaces the static platform and command manager, so a second call registers
        // the command classes on a fresh manager.
        LOGGER.info("Initializing WorldGuard Mod Common...");

        // Initialize the platform
        platform = new ModWorldGuardPlatform();

        // Set the platform in WorldGuard
        WorldGuard.getInstance().setPlatform(platform);

        // Initialize CommandsManager
        commands = new CommandsManager<Actor>() {
            // Permission checks go straight to the actor, so the PlatformAdapter's Actor
            // implementation decides what is allowed.
            @Override
            public boolean hasPermission(Actor actor, String perm) {
                return actor.hasPermission(perm);
            }
        };

        // Command classes are built by reflection: a constructor taking WorldGuard is preferred,
        // and the no-argument constructor is used only when that one does not exist.
        commands.setInjector(new Injector() {
            @Override
            public Object getInstance(Class<?> clazz) {
                try {
                    try {
                        // A class that has both constructors always receives the WorldGuard
                        // instance.
                        return clazz.getConstructor(WorldGuard.class).newInstance(WorldGuard.getInstance());
                    } catch (NoSuchMethodException e) {
                        return clazz.getConstructor().newInstance();
                    }
                } catch (Exception e) {
                    // Any other failure, such as a constructor throwing or no usable constructor
                    // at all, is logged and null is returned rather than propagated.
                    LOGGER.error("Failed to inject command class: " + clazz.getName(), e);
                    return null;
                }
            }
        });

        // Register command classes
        commands.register(ToggleCommands.class);
        commands.register(ProtectionCommands.class);
        commands.register(GeneralCommands.class);

        ((SimpleFlagRegistry) WorldGuard.getInstance().getFlagRegistry()).setInitialized(true);

        LOGGER.info("WorldGuard Mod Common initialized successfully.");
    }

    /**
     * Must be called by the platform entry point before commands or suggestions run, because both
     * paths convert Minecraft types through this adapter.
     */
    public static void setAdapter(PlatformAdapter adapter) {
        WorldGuardModCommon.adapter = adapter;
    }

    public static PlatformAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    public static void setServer(MinecraftServer server) {
        WorldGuardModCommon.server = server;
    }

    public static MinecraftServer getServer() {
        return server;
    }

    public static ModWorldGuardPlatform getPlatform() {
        return platform;
    }

    public static CommandsManager<Actor> getCommands() {
        return commands;
    }

    // ===============================
    // Command Registration
    // ===============================

    /**
     * Registers all commands with the dispatcher, including specified aliases.
     *
     * @param dispatcher The command dispatcher to register commands with.
     */
    public static void registerAllCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each alias gets two execution paths: the bare literal runs with an empty argument
        // string, and the greedy "args" argument captures the rest of the line as one string.
        for (String[] group : COMMAND_GROUPS) {
            String canonicalName = group[0];

            for (String alias : group) {
                dispatcher.register(
                        Commands.literal(alias)
                                .then(Commands.argument("args", StringArgumentType.greedyString())
                                        .suggests(getSuggestionsProvider(canonicalName))
                                        .executes(context -> {
                                            // The greedy string is split into words later, by
                                            // parseArguments, not by Brigadier.
                                            String argsString = StringArgumentType.getString(context, "args");
                                            return executeCommand(context, canonicalName, argsString);
                                        })
                                )
                                .executes(context -> {
                                    return executeCommand(context, canonicalName, "");
                                })
                );
            }
        }
    }

    /**
     * Executes the given command.
     *
     * @param context     The command context.
     * @param commandName The name of the command to execute.
     * @param argsString  The arguments as a single string.
     * @return Command result.
     */
    private static int executeCommand(CommandContext<CommandSourceStack> context, String commandName, String argsString) {
        // Resolves the caller to an Actor, parses the arguments and dispatches under the canonical
        // name, returning 1 or 0 for Brigadier.
        CommandSourceStack source = context.getSource();
        Actor actor;
        // Players go through adaptPlayer; the console and other non-player sources go through
        // adaptCommandSource.
        if (source.getPlayer() != null) {
            actor = getAdapter().adaptPlayer(source.getPlayer());
        } else {
            actor = getAdapter().adaptCommandSource(source);
        }
        String[] args = parseArguments(argsString);

        // "/wg", "/wg version" and "/wg credits" (matched case-insensitively) first print the
        // localized credits block, then still dispatch normally to the CommandsManager.
        if (commandName.equalsIgnoreCase("worldguard") &&
            (args.length == 0 || args[0].equalsIgnoreCase("version") ||
                               args[0].equalsIgnoreCase("credits"))) {
            source.sendSuccess(() -> Component.literal(WorldGuardLang.get(source.getPlayer(), "credits.block")), false);
        }

        try {
            // The actor is passed as the sender and also as the only element of the
            // extra-arguments array handed to the command method.
            getCommands().execute(commandName, args, actor, new Object[]{actor});
            return 1; // Success
        } catch (CommandPermissionsException e) {
            source.sendFailure(Component.literal(WorldGuardLang.get(source.getPlayer(), "command.no_permission")));
            return 0; // Failure
        } catch (CommandUsageException e) {
            source.sendFailure(Component.literal("§c" + e.getMessage()));
            if (e.getUsage() != null) {
                source.sendFailure(Component.literal("§c" + e.getUsage()));
            }
            return 0; // Failure
        } catch (Throwable t) {
            // Any other error, including runtime ones, is logged with the full argument string and
            // reported to the sender with its message.
            LOGGER.error("Error executing command: " + commandName + " " + argsString, t);
            source.sendFailure(Component.literal(WorldGuardLang.get(source.getPlayer(), "command.exec_error", t.getMessage())));
            return 0; // Failure
        }
    }

    /**
     * Parses a command argument string, handling quoted strings.
     * @param argsString The raw argument string from the command.
     * @return An array of parsed arguments.
     */
    private static String[] parseArguments(String argsString) {
        // Null, empty or whitespace-only input gives an empty array, which the "/wg" credits check
        // treats as having no subcommand.
        if (argsString == null || argsString.trim().isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Each token is either a non-quote character followed by non-whitespace, or a run enclosed
        // in double quotes with no quote inside; trailing whitespace is consumed. For example,
        // flag spawn greeting "hi there" yields [flag, spawn, greeting, hi there]. An unmatched
        // opening quote is skipped by find, so "abc yields abc.
        Matcher m = Pattern.compile("([^\"]\\S*|\"[^\"]*\")\\s*").matcher(argsString);

        while (m.find()) {
            String arg = m.group(1);
            // Only tokens that both start and end with a quote are stripped, so a token like a"b"
            // keeps its quotes.
            if (arg.startsWith("\"") && arg.endsWith("\"")) {
                arg = arg.substring(1, arg.length() - 1);
            }
            list.add(arg);
        }

        return list.toArray(new String[0]);
    }

    // ===============================
    // Tab Completion
    // ===============================

    /**
     * Returns a SuggestionProvider for the given command.
     *
     * @param commandName The name of the command.
     * @return A SuggestionProvider that generates tab-completion suggestions.
     */
    private static SuggestionProvider<CommandSourceStack> getSuggestionsProvider(String commandName) {
        // Wraps getSuggestions in a Brigadier provider; getString throws IllegalArgumentException
        // when no "args" value was parsed yet, which is treated as empty text.
        return (context, builder) -> {
            String argsString;
            try {
                argsString = StringArgumentType.getString(context, "args");
            } catch (IllegalArgumentException e) {
                argsString = "";
            }

            List<String> suggestions = getSuggestions(context.getSource(), commandName, argsString);

            // The replacement range runs from just after the last space in the whole input to its
            // end, so only the word being typed is replaced. For example, in "rg flag sp" the
            // space is at 7, the range is 8 to 10, and "spawn" replaces "sp".
            String input = context.getInput();
            int lastSpace = input.lastIndexOf(' ');
            int start = lastSpace == -1 ? 0 : lastSpace + 1;
            int end = input.length();

            List<Suggestion> list = new ArrayList<>();
            for (String suggestion : suggestions) {
                list.add(new Suggestion(StringRange.between(start, end), suggestion));
            }
            return CompletableFuture.completedFuture(Suggestions.create(input, list));
        };
    }

    /**
     * Generates tab suggestions for the given command and its current arguments.
     *
     * @param source The command source.
     * @param commandName The name of the command (e.g., "region").
     * @param argsString The current arguments string.
     * @return A list of suggestions.
     */
    public static List<String> getSuggestions(CommandSourceStack source, String commandName, String argsString) {
        // Splits the argument text into words and picks candidates by command and word position,
        // keeping those that begin with the lowercased last word.
        List<String> suggestions = new ArrayList<>();

        if (argsString == null) {
            argsString = "";
        }

        String[] words;
        if (argsString.isEmpty()) {
            words = new String[]{""};
        } else if (argsString.endsWith(" ")) {
            String[] split = argsString.split(" ");
            words = new String[split.length + 1];
            System.arraycopy(split, 0, words, 0, split.length);
            words[split.length] = "";
        } else {
            words = argsString.split(" ");
        }

        int wordCount = words.length;
        // Lowercased once here; the candidates compared against it are lowercased too, or, like
        // the subcommand lists, already lowercase.
        String lastWord = words[wordCount - 1].toLowerCase();

        // Stays null for non-player sources, which therefore get no region-id or player-name
        // suggestions.
        ServerPlayer mcPlayer = null;
        try {
            mcPlayer = source.getPlayerOrException();
        } catch (Exception e) {
            // Not a player
        }

        // --- /worldguard (wg) ---
        if (commandName.equalsIgnoreCase("worldguard")) {
            // Only the first word is completed, against the fixed subcommand list.
            if (wordCount == 1) {
                String[] subcommands = {"version", "reload", "report", "profile", "flushstates", "credits", "stopprofile"};
                for (String sub : subcommands) {
                    if (sub.startsWith(lastWord)) {
                        suggestions.add(sub);
                    }
                }
            }
        }
        // --- /region (rg) ---
        else if (commandName.equalsIgnoreCase("region")) {
            if (wordCount == 1) {
                String[] subcommands = {
                    "define", "flag", "info", "addmember", "removemember",
                    "addowner", "removeowner", "list", "delete", "remove",
                    "redefine", "select", "setparent", "setpriority", "teleport", "load", "save"
                };
                for (String sub : subcommands) {
                    if (sub.startsWith(lastWord)) {
                        suggestions.add(sub);
                    }
                }
            } else if (wordCount == 2) {
                // For subcommands whose second word is a region, ids come from the region manager
                // of the player's current world. They are matched case-insensitively but suggested
                // with their original case.
                String subcmd = words[0].toLowerCase();
                if (subcmd.equals("flag") || subcmd.equals("info") || subcmd.equals("addmember") ||
                    subcmd.equals("removemember") || subcmd.equals("addowner") ||
                    subcmd.equals("removeowner") || subcmd.equals("delete") || subcmd.equals("remove") ||
                    subcmd.equals("redefine") || subcmd.equals("setparent") || subcmd.equals("setpriority") ||
                    subcmd.equals("teleport") || subcmd.equals("select")) {

                    if (mcPlayer != null) {
                        World world = getAdapter().adaptWorld(mcPlayer.level());
                        RegionManager manager = WorldGuard.getInstance().getPlatform().getRegionContainer().get(world);
                        if (manager != null) {
                            for (String regionId : manager.getRegions().keySet()) {
                                if (regionId.toLowerCase().startsWith(lastWord)) {
                                    suggestions.add(regionId);
                                }
                            }
                        }
                    }
                }
            } else if (wordCount == 3) {
                String subcmd = words[0].toLowerCase();
                // The already-typed region id, used below so setparent does not offer a region as
                // its own parent.
                String regionId = words[1];
                if (subcmd.equals("flag")) {
                    // Suggest flags
                    for (Flag<?> flag : WorldGuard.getInstance().getFlagRegistry().getAll()) {
                        String flagName = flag.getName().toLowerCase();
                        if (flagName.startsWith(lastWord)) {
                            suggestions.add(flagName);
                        }
                    }
                } else if (subcmd.equals("addmember") || subcmd.equals("addowner") ||
                           subcmd.equals("removemember") || subcmd.equals("removeowner")) {
                    // Suggest player names
                    if (mcPlayer != null && mcPlayer.getServer() != null) {
                        for (String playerName : mcPlayer.getServer().getPlayerNames()) {
                            if (playerName.toLowerCase().startsWith(lastWord)) {
                                suggestions.add(playerName);
                            }
                        }
                    }
                } else if (subcmd.equals("setparent")) {
                    if (mcPlayer != null) {
                        World world = getAdapter().adaptWorld(mcPlayer.level());
                        RegionManager manager = WorldGuard.getInstance().getPlatform().getRegionContainer().get(world);
                        if (manager != null) {
                            for (String rId : manager.getRegions().keySet()) {
                                // Any id equal to the typed one, ignoring case, is skipped.
                                if (!rId.equalsIgnoreCase(regionId) && rId.toLowerCase().startsWith(lastWord)) {
                                    suggestions.add(rId);
                                }
                            }
                        }
                    }
                }
            } else if (wordCount == 4) {
                String subcmd = words[0].toLowerCase();
                // In "flag <region> <flag> <value>" the third word is the flag name, used to
                // choose value completions for the fourth.
                String flagName = words[2].toLowerCase();
                if (subcmd.equals("flag")) {
                    Flag<?> flag = WorldGuard.getInstance().getFlagRegistry().get(flagName);
                    addFlagValueSuggestions(suggestions, flag, lastWord);
                }
            }
        }
        // --- /god, /ungod, /heal, /slay, /locate ---
        else if (isPlayerTargetingCommand(commandName)) {
            // Only the first argument completes, with online player names, and only when the
            // caller is a player.
            if (wordCount == 1 && mcPlayer != null && mcPlayer.getServer() != null) {
                for (String playerName : mcPlayer.getServer().getPlayerNames()) {
                    if (playerName.toLowerCase().startsWith(lastWord)) {
                        suggestions.add(playerName);
                    }
                }
            }
        }
        // --- /stopfire and /allowfire ---
        else if (commandName.equalsIgnoreCase("stopfire") || commandName.equalsIgnoreCase("allowfire")) {
            if (wordCount == 1) {
                // World names come from WorldEdit's platform that provides the GAME_HOOKS
                // capability, so completion works for non-player sources too.
                for (World world : WorldEdit.getInstance().getPlatformManager().queryCapability(Capability.GAME_HOOKS).getWorlds()) {
                    if (world.getName().toLowerCase().startsWith(lastWord)) {
                        suggestions.add(world.getName());
                    }
                }
            }
        }
        // --- /halt-activity ---
        else if (commandName.equalsIgnoreCase("halt-activity")) {
            if (wordCount == 1) {
                // The only completion offered is "confirm".
                if ("confirm".startsWith(lastWord)) {
                    suggestions.add("confirm");
                }
            }
        }

        return suggestions;
    }

    /**
     * A null flag, as when the registry has no entry for the typed name, adds nothing. The
     * instanceof checks come first, so any StateFlag gets allow, deny and none, and any
     * BooleanFlag gets true and false, before the identity comparisons.
     */
    private static void addFlagValueSuggestions(List<String> suggestions, Flag<?> flag, String lastWord) {
        if (flag == null) {
            return;
        }

        if (flag instanceof StateFlag) {
            addIfStartsWith(suggestions, lastWord, "allow", "deny", "none");
        } else if (flag instanceof BooleanFlag) {
            addIfStartsWith(suggestions, lastWord, "true", "false");
        } else if (flag == Flags.GAME_MODE) {
            addIfStartsWith(suggestions, lastWord, "survival", "creative", "adventure", "spectator");
        } else if (flag == Flags.WEATHER_LOCK) {
            addIfStartsWith(suggestions, lastWord, "clear", "rain", "thunder");
        } else if (flag == Flags.TELE_LOC || flag == Flags.SPAWN_LOC) {
            addIfStartsWith(suggestions, lastWord, "#here");
        } else if (flag == Flags.TIME_LOCK) {
            addIfStartsWith(suggestions, lastWord, "day", "night", "noon", "midnight");
        } else if (flag == Flags.DENY_SPAWN) {
            // Offers full entity type ids such as "minecraft:zombie", so typing "minecraft:z"
            // narrows the list while typing "z" matches nothing.
            for (ResourceLocation key : BuiltInRegistries.ENTITY_TYPE.keySet()) {
                String id = key.toString();
                if (id.startsWith(lastWord)) {
                    suggestions.add(id);
                }
            }
        }
    }

    /**
     * Matching is case-sensitive; callers pass the already lowercased last word and lowercase
     * options.
     */
    private static void addIfStartsWith(List<String> suggestions, String lastWord, String... options) {
        for (String option : options) {
            if (option.startsWith(lastWord)) {
                suggestions.add(option);
            }
        }
    }

    /**
     * Compares against canonical names, which is what the suggestion provider passes in, so
     * aliases are covered.
     */
    private static boolean isPlayerTargetingCommand(String commandName) {
        return commandName.equalsIgnoreCase("god") || commandName.equalsIgnoreCase("ungod") ||
               commandName.equalsIgnoreCase("heal") || commandName.equalsIgnoreCase("slay") ||
               commandName.equalsIgnoreCase("locate");
    }

    /**
     * Converts between Minecraft and WorldEdit/WorldGuard types for the running platform.
     */
    public interface PlatformAdapter {
        /**
         * Used by suggestions to find the region manager for a player's current level.
         */
        World adaptWorld(Level level);
        LocalPlayer adaptPlayer(ServerPlayer player);
        /**
         * Used for every non-player source, such as the console.
         */
        Actor adaptCommandSource(CommandSourceStack source);
        Level adaptLevel(World world);
    }
}
