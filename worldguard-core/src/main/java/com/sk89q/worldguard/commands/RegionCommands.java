/*
 * Implements the /region sub-commands that define, reshape, inspect, list and remove regions and
 * edit their flags, parent, priority and players, plus select, teleport, load and save. Each
 * command first requires a player sender through checkPlayer, then gets the RegionManager for that
 * player's world from the platform's region container and looks regions up by id. Each command
 * that changes a region ends by calling save(manager). Unknown ids or flags, bad flag values,
 * lookup and I/O failures, and incomplete WorldEdit selections are all turned into
 * CommandException, which the command framework reports to the sender. Player names are turned
 * into UUIDs, and back, through the WorldGuard profile service.
 */
package com.sk89q.worldguard.commands;

import com.sk89q.minecraft.util.commands.Command;
import com.sk89q.minecraft.util.commands.CommandContext;
import com.sk89q.minecraft.util.commands.CommandException;
import com.sk89q.minecraft.util.commands.CommandPermissions;
import com.sk89q.minecraft.util.commands.CommandPermissionsException;
import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.extension.platform.Actor;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.RegionSelector;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.FlagContext;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.InvalidFlagFormat;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.GlobalProtectedRegion;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.util.profile.Profile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;

/**
 * The sub-commands of /region, each acting on the regions of the sending player's world.
 */
public class RegionCommands {

    private final WorldGuard worldGuard;

    public RegionCommands(WorldGuard worldGuard) {
        this.worldGuard = worldGuard;
    }

    @Command(aliases = {"define"}, usage = "<id>", desc = "Defines a region from your selection", min = 1, max = 1)
    @CommandPermissions("worldguard.region.define")
    public void define(CommandContext args, Actor sender) throws CommandException {
        LocalPlayer player = checkPlayer(sender);
        RegionManager manager = getManager(player);
        String id = args.getString(0);
        // The id must pass the region id check and may not be the reserved global id in any letter
        // case, since the flag command creates that region itself.
        if (!ProtectedRegion.isValidId(id) || id.equalsIgnoreCase(ProtectedRegion.GLOBAL_REGION)) {
            throw new CommandException("Invalid region ID: " + id);
        }
        // Existing ids are refused, so define never replaces a region; changing the bounds of an
        // existing region goes through redefine.
        if (manager.hasRegion(id)) {
            throw new CommandException("A region named '" + id + "' already exists.");
        }
        // The region is a cuboid built from the player's current WorldEdit selection in their
        // world; an incomplete selection fails inside fromSelection.
        ProtectedRegion region = fromSelection(player, id);
        manager.addRegion(region);
        save(manager);
        sender.print("Region '" + id + "' defined from " + region.getMinimumPoint() + " to " + region.getMaximumPoint() + ".");
    }

    @Command(aliases = {"redefine"}, usage = "<id>", desc = "Gives a region the bounds of your selection", min = 1, max = 1)
    @CommandPermissions("worldguard.region.redefine")
    public void redefine(CommandContext args, Actor sender) throws CommandException {
        LocalPlayer player = checkPlayer(sender);
        RegionManager manager = getManager(player);
        // getCuboid refuses regions whose minimum point is null, since there are no bounds to
        // replace.
        ProtectedRegion old = getCuboid(manager, args.getString(0));
        // A fresh region is built under the old id, then priority, parent, owners, members and
        // flags are copied from the old one so that those settings carry over to the new bounds.
        ProtectedRegion region = fromSelection(player, old.getId());
        region.setPriority(old.getPriority());
        region.setParent(old.getParent());
        region.getOwners().addAll(old.getOwners());
        region.getMembers().addAll(old.getMembers());
        region.getFlags().putAll(old.getFlags());
        // Children are matched to the old object by identity. Each child whose parent is the old
        // region is re-pointed to the new one; otherwise it would keep referring to the old
        // object.
        for (ProtectedRegion child : manager.getRegions().values()) {
            if (child.getParent() == old) {
                child.setParent(region);
            }
        }
        manager.addRegion(region);
        save(manager);
        sender.print("Region '" + region.getId() + "' now spans " + region.getMinimumPoint() + " to " + region.getMaximumPoint() + ".");
    }

    @Command(aliases = {"flag"}, usage = "<id> <flag> [value]", desc = "Sets or clears a flag of a region", min = 2)
    @CommandPermissions("worldguard.region.flag")
    public void flag(CommandContext args, Actor sender) throws CommandException {
        RegionManager manager = getManager(checkPlayer(sender));
        String id = args.getString(0);
        ProtectedRegion region = manager.getRegion(id);
        // When the manager has no region under this id and the id is the global one in any case, a
        // GlobalProtectedRegion is created and added, so flags can be set on it without defining
        // it first.
        if (region == null && id.equalsIgnoreCase(ProtectedRegion.GLOBAL_REGION)) {
            region = new GlobalProtectedRegion(ProtectedRegion.GLOBAL_REGION);
            manager.addRegion(region);
        }
        if (region == null) {
            throw new CommandException("Unknown region: " + id);
        }
        // The flag name is looked up in the WorldGuard flag registry, where null means there is no
        // flag by that name.
        Flag<?> flag = worldGuard.getFlagRegistry().get(args.getString(1));
        if (flag == null) {
            throw new CommandException("Unknown flag: " + args.getString(1));
        }
        // Every argument from the third onward is joined into one value, so values with spaces
        // survive; for example, '/rg flag spawn greeting Hello there' gives 'Hello there'. With
        // only two arguments the input is null and the flag is cleared.
        String input = args.argsLength() > 2 ? args.getJoinedStrings(2) : null;
        // For a state flag, the word 'none' in any case also clears the flag instead of being
        // parsed; for other flag types, 'none' goes to the parser.
        if (input == null || flag instanceof StateFlag && input.equalsIgnoreCase("none")) {
            region.setFlag(flag, null);
            sender.print("Flag " + flag.getName() + " cleared on '" + region.getId() + "'.");
        } else {
            // The builder carries the sender and the raw input, and the platform may add its own
            // context before the flag parses it.
            FlagContext.FlagContextBuilder builder = FlagContext.create().setSender(sender).setInput(input);
            worldGuard.getPlatform().notifyFlagContextCreate(builder);
            try {
                // parseInput returns a value of the flag's own type, seen here as Object; setFlag
                // restores the type parameter with an unchecked cast.
                setFlag(region, flag, flag.parseInput(builder.build()));
            } catch (InvalidFlagFormat e) {
                throw new CommandException("Invalid value for flag " + flag.getName() + ": " + e.getMessage());
            }
            sender.print("Flag " + flag.getName() + " set on '" + region.getId() + "' to " + input + ".");
        }
        // Runs after both the clear path and the set path.
        save(manager);
    }

    @Command(aliases = {"info"}, usage = "<id>", desc = "Shows a region", min = 1, max = 1)
    @CommandPermissions("worldguard.region.info")
    public void info(CommandContext args, Actor sender) throws CommandException {
        ProtectedRegion region = getRegion(getManager(checkPlayer(sender)), args.getString(0));
        StringJoiner flags = new StringJoiner(", ");
        // Each flag value is turned into its stored form through marshal, which casts it to the
        // flag's type because the map holds values as Object.
        for (Map.Entry<Flag<?>, Object> entry : region.getFlags().entrySet()) {
            flags.add(entry.getKey().getName() + ": " + marshal(entry.getKey(), entry.getValue()));
        }
        // The parent and bounds lines are added only when present, so a region whose minimum point
        // is null shows no bounds line.
        sender.print("Region: " + region.getId() + " (priority " + region.getPriority() + ")"
                + (region.getParent() != null ? "\nParent: " + region.getParent().getId() : "")
                + (region.getMinimumPoint() != null ? "\nBounds: " + region.getMinimumPoint() + " - " + region.getMaximumPoint() : "")
                + "\nOwners: " + names(region.getOwners()) + "\nMembers: " + names(region.getMembers())
                + "\nFlags: " + flags);
    }

    @Command(aliases = {"list"}, desc = "Lists the regions of your world", max = 0)
    @CommandPermissions("worldguard.region.list")
    public void list(CommandContext args, Actor sender) throws CommandException {
        // The count and the listed ids both come from the same key set of the manager's region
        // map.
        Set<String> ids = getManager(checkPlayer(sender)).getRegions().keySet();
        sender.print("Regions (" + ids.size() + "): " + String.join(", ", ids));
    }

    /**
     * Each of the four names has its own permission, e.g. worldguard.region.addmember.
     */
    @Command(aliases = {"addmember", "removemember", "addowner", "removeowner"}, usage = "<id> <players...>",
            desc = "Adds or removes members or owners of a region", min = 2)
    public void changePlayers(CommandContext args, Actor sender) throws CommandException {
        // The lowercased alias drives three choices: the permission node, owners or members by the
        // 'owner' suffix, and add or remove by the 'add' prefix. For example, 'RemoveOwner' needs
        // worldguard.region.removeowner and takes players out of the owners set.
        String command = args.getCommand().toLowerCase();
        if (!sender.hasPermission("worldguard.region." + command)) {
            throw new CommandPermissionsException();
        }
        RegionManager manager = getManager(checkPlayer(sender));
        ProtectedRegion region = getRegion(manager, args.getString(0));
        Set<UUID> players = command.endsWith("owner") ? region.getOwners() : region.getMembers();
        List<String> names = new ArrayList<>();
        // Names from the second argument on are looked up one at a time; an unknown name or a
        // failed lookup stops the command with an error before save is reached.
        for (int i = 1; i < args.argsLength(); i++) {
            Profile profile = findByName(args.getString(i));
            if (command.startsWith("add")) {
                players.add(profile.getUniqueId());
            } else {
                players.remove(profile.getUniqueId());
            }
            // The profile's name is reported, not the text that was typed.
            names.add(profile.getName());
        }
        save(manager);
        sender.print("Region '" + region.getId() + "': " + command + " " + String.join(", ", names) + ".");
    }

    @Command(aliases = {"delete", "remove"}, usage = "<id>", desc = "Removes a region", min = 1, max = 1)
    @CommandPermissions("worldguard.region.remove")
    public void remove(CommandContext args, Actor sender) throws CommandException {
        RegionManager manager = getManager(checkPlayer(sender));
        ProtectedRegion region = getRegion(manager, args.getString(0));
        manager.removeRegion(region.getId());
        save(manager);
        sender.print("Region '" + region.getId() + "' removed.");
    }

    @Command(aliases = {"setparent"}, usage = "<id> [parent]", desc = "Sets or clears the parent of a region", min = 1, max = 2)
    @CommandPermissions("worldguard.region.setparent")
    public void setParent(CommandContext args, Actor sender) throws CommandException {
        RegionManager manager = getManager(checkPlayer(sender));
        ProtectedRegion region = getRegion(manager, args.getString(0));
        // With no second argument, parent is null and the parent is cleared; a named parent must
        // already exist, or getRegion fails.
        ProtectedRegion parent = args.argsLength() > 1 ? getRegion(manager, args.getString(1)) : null;
        try {
            // setParent signals a rejected parent with IllegalArgumentException, and its message
            // is passed on to the sender.
            region.setParent(parent);
        } catch (IllegalArgumentException e) {
            throw new CommandException(e.getMessage());
        }
        save(manager);
        sender.print(parent == null ? "Parent of '" + region.getId() + "' cleared."
                : "Parent of '" + region.getId() + "' set to '" + parent.getId() + "'.");
    }

    @Command(aliases = {"setpriority"}, usage = "<id> <priority>", desc = "Sets the priority of a region", min = 2, max = 2)
    @CommandPermissions("worldguard.region.setpriority")
    public void setPriority(CommandContext args, Actor sender) throws CommandException {
        RegionManager manager = getManager(checkPlayer(sender));
        ProtectedRegion region = getRegion(manager, args.getString(0));
        region.setPriority(args.getInteger(1));
        save(manager);
        sender.print("Priority of '" + region.getId() + "' set to " + region.getPriority() + ".");
    }

    @Command(aliases = {"select"}, usage = "<id>", desc = "Selects a region with WorldEdit", min = 1, max = 1)
    @CommandPermissions("worldguard.region.select")
    public void select(CommandContext args, Actor sender) throws CommandException {
        LocalPlayer player = checkPlayer(sender);
        ProtectedRegion region = getCuboid(getManager(player), args.getString(0));
        // The player's WorldEdit selector for their world gets the region's minimum point as the
        // first corner and its maximum point as the second, so the selection spans the region's
        // bounding box.
        RegionSelector selector = WorldEdit.getInstance().getSessionManager().get(player).getRegionSelector(player.getWorld());
        selector.selectPrimary(region.getMinimumPoint());
        selector.selectSecondary(region.getMaximumPoint());
        sender.print("Selected '" + region.getId() + "': " + region.getMinimumPoint() + " - " + region.getMaximumPoint() + ".");
    }

    @Command(aliases = {"teleport"}, usage = "<id>", desc = "Teleports you to a region's teleport location", min = 1, max = 1)
    @CommandPermissions("worldguard.region.teleport")
    public void teleport(CommandContext args, Actor sender) throws CommandException {
        LocalPlayer player = checkPlayer(sender);
        ProtectedRegion region = getRegion(getManager(player), args.getString(0));
        // The teleport location comes only from the region's TELE_LOC flag; there is no fallback
        // when the flag is unset.
        Location location = region.getFlag(Flags.TELE_LOC);
        if (location == null) {
            throw new CommandException("Region '" + region.getId() + "' has no teleport location.");
        }
        player.teleport(location, "", "");
        sender.print("Teleported to '" + region.getId() + "'.");
    }

    @Command(aliases = {"load"}, desc = "Reads the regions of your world from disk again", max = 0)
    @CommandPermissions("worldguard.region.load")
    public void load(CommandContext args, Actor sender) throws CommandException {
        RegionManager manager = getManager(checkPlayer(sender));
        try {
            manager.load();
        } catch (IOException e) {
            throw new CommandException("Failed to load regions: " + e.getMessage());
        }
        // The count printed is what the manager holds after loading.
        sender.print("Loaded " + manager.getRegions().size() + " regions.");
    }

    @Command(aliases = {"save"}, desc = "Writes the regions of your world to disk", max = 0)
    @CommandPermissions("worldguard.region.save")
    public void save(CommandContext args, Actor sender) throws CommandException {
        RegionManager manager = getManager(checkPlayer(sender));
        save(manager);
        sender.print("Saved " + manager.getRegions().size() + " regions.");
    }

    /**
     * Package-private and static so that GeneralCommands and ToggleCommands reuse it; the pattern
     * match binds the cast player when the sender is a LocalPlayer.
     */
    static LocalPlayer checkPlayer(Actor sender) throws CommandException {
        if (!(sender instanceof LocalPlayer player)) {
            throw new CommandException("A player is expected.");
        }
        return player;
    }

    private RegionManager getManager(LocalPlayer player) throws CommandException {
        // A null manager means the platform's region container holds no region data for the
        // player's world.
        RegionManager manager = worldGuard.getPlatform().getRegionContainer().get(player.getWorld());
        if (manager == null) {
            throw new CommandException("Regions are not loaded for this world.");
        }
        return manager;
    }

    private static ProtectedRegion getRegion(RegionManager manager, String id) throws CommandException {
        ProtectedRegion region = manager.getRegion(id);
        if (region == null) {
            throw new CommandException("Unknown region: " + id);
        }
        return region;
    }

    /**
     * Only regions with a minimum point pass, which redefine and select need in order to replace
     * or read bounds.
     */
    private static ProtectedRegion getCuboid(RegionManager manager, String id) throws CommandException {
        ProtectedRegion region = getRegion(manager, id);
        if (region.getMinimumPoint() == null) {
            throw new CommandException("Region '" + region.getId() + "' has no bounds.");
        }
        return region;
    }

    /**
     * The selection's minimum and maximum corners become the opposite corners of a new cuboid
     * region; an IncompleteRegionException becomes a command error carrying its message.
     */
    private static ProtectedRegion fromSelection(LocalPlayer player, String id) throws CommandException {
        try {
            CuboidRegion selection = WorldEdit.getInstance().getSessionManager().get(player).getSelection(player.getWorld());
            return new ProtectedCuboidRegion(id, selection.getMinimumPoint(), selection.getMaximumPoint());
        } catch (IncompleteRegionException e) {
            throw new CommandException(e.getMessage());
        }
    }

    /**
     * Bridges the wildcard Flag<?> to a typed setFlag call; the cast is unchecked, so the value
     * must already have the flag's type, as the same flag's parseInput provides.
     */
    @SuppressWarnings("unchecked")
    private static <V> void setFlag(ProtectedRegion region, Flag<V> flag, Object value) {
        region.setFlag(flag, (V) value);
    }

    @SuppressWarnings("unchecked")
    private static <V> Object marshal(Flag<V> flag, Object value) {
        return flag.marshal((V) value);
    }

    /**
     * Each command that changes a region calls this, so an IOException from the manager reaches
     * the sender as a command error.
     */
    private static void save(RegionManager manager) throws CommandException {
        try {
            manager.save();
        } catch (IOException e) {
            throw new CommandException("Failed to save regions: " + e.getMessage());
        }
    }

    /**
     * Throws both for an unknown name and for a failed lookup, so a returned profile is never
     * null.
     */
    private Profile findByName(String name) throws CommandException {
        try {
            Profile profile = worldGuard.getProfileService().findByName(name);
            if (profile == null) {
                throw new CommandException("Unknown player: " + name);
            }
            return profile;
        } catch (IOException e) {
            throw new CommandException("Failed to look up " + name + ": " + e.getMessage());
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // for code further up the stack.
            Thread.currentThread().interrupt();
            throw new CommandException("Interrupted while looking up " + name);
        }
    }

    private String names(Set<UUID> players) {
        StringJoiner names = new StringJoiner(", ");
        for (UUID uuid : players) {
            Profile profile = null;
            try {
                // A failed lookup leaves profile null, and then, as with an unknown UUID, the raw
                // UUID is shown, so the info command does not fail over names.
                profile = worldGuard.getProfileService().findByUuid(uuid);
            } catch (IOException | InterruptedException ignored) {
                // The UUID is shown instead.
            }
            names.add(profile != null ? profile.getName() : uuid.toString());
        }
        return names.toString();
    }
}
