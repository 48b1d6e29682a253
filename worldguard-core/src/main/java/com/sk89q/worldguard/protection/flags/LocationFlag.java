/*
 * Converts a location flag between typed input, stored maps and Location objects. parseInput
 * accepts only #here from a player. marshal writes the world name, coordinates, yaw and pitch into
 * an ordered map. unmarshal looks the world up by name through the platform's matcher, so reading
 * a stored location needs that world known to the platform.
 */
package com.sk89q.worldguard.protection.flags;

import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A location; "#here" takes the sending player's. Stored as world, x, y, z, yaw and pitch.
 */
public class LocationFlag extends Flag<Location> {

    public LocationFlag(String name) {
        super(name);
    }

    @Override
    public Location parseInput(FlagContext context) throws InvalidFlagFormat {
        if (!context.getUserInput().trim().equalsIgnoreCase("#here")) {
            throw new InvalidFlagFormat("Expected #here but got '" + context.getUserInput() + "'");
        }
        // A console or other actor that is not a LocalPlayer fails here, even with correct input.
        if (!(context.getSender() instanceof LocalPlayer player)) {
            throw new InvalidFlagFormat("Only a player can use #here");
        }
        return player.getLocation();
    }

    @Override
    public Location unmarshal(Object o) {
        // Anything that is not a map with a string "world" entry reads as null instead of
        // throwing.
        if (!(o instanceof Map<?, ?> map) || !(map.get("world") instanceof String name)) {
            return null;
        }
        World world = WorldGuard.getInstance().getPlatform().getMatcher().getWorldByName(name);
        // An unknown world gives null. Missing or non-numeric coordinates read as 0: {world: w, x:
        // 5} gives (5, 0, 0) with yaw and pitch 0.
        return world == null ? null : new Location(world, new Vector3(number(map, "x"), number(map, "y"),
                number(map, "z")), (float) number(map, "yaw"), (float) number(map, "pitch"));
    }

    @Override
    public Object marshal(Location o) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("world", ((World) o.getExtent()).getName());
        map.put("x", o.getX());
        map.put("y", o.getY());
        map.put("z", o.getZ());
        map.put("yaw", o.getYaw());
        map.put("pitch", o.getPitch());
        return map;
    }

    private static double number(Map<?, ?> map, String key) {
        return map.get(key) instanceof Number n ? n.doubleValue() : 0;
    }

}
