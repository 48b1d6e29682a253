package com.sk89q.worldguard.session;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.gamemode.GameMode;
import com.sk89q.worldedit.world.weather.WeatherType;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.session.handler.GodMode;
import com.sk89q.worldguard.session.handler.Handler;
import com.sk89q.worldguard.session.handler.WaterBreathing;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * One player's state: the last accepted location and its regions, the region effects applied to
 * the player, and the handlers (god mode, water breathing).
 */
public class Session {

    private final Map<Class<?>, Handler> handlers = Map.of(
            GodMode.class, new GodMode(), WaterBreathing.class, new WaterBreathing());
    private Location lastLocation;
    private Set<ProtectedRegion> regions = new HashSet<>();
    private GameMode savedGameMode;
    private WeatherType weather;
    private Long time;

    /**
     * On the first tick (or the first after a reset), remembers where the player is.
     */
    public void tick(LocalPlayer player) {
        if (lastLocation == null) {
            lastLocation = player.getLocation();
            regions = new HashSet<>(query(lastLocation).getRegions());
        }
    }

    /**
     * Null when the move is accepted, else the last accepted location. A non-member may not enter
     * a region whose ENTRY is DENY nor leave one whose EXIT is DENY. An accepted move applies the
     * game mode, weather and time lock there, and undoes them where none is set.
     */
    public Location testMoveTo(LocalPlayer player, Location to, MoveType moveType) {
        tick(player);
        ApplicableRegionSet set = query(to);
        Set<ProtectedRegion> now = new HashSet<>(set.getRegions());
        for (ProtectedRegion region : now) {
            if (!regions.contains(region) && isDenied(region, Flags.ENTRY, player)) {
                return lastLocation;
            }
        }
        for (ProtectedRegion region : regions) {
            if (!now.contains(region) && isDenied(region, Flags.EXIT, player)) {
                return lastLocation;
            }
        }
        lastLocation = to;
        regions = now;
        GameMode mode = set.queryValue(player, Flags.GAME_MODE);
        if (mode != null && savedGameMode == null) {
            savedGameMode = player.getGameMode();
        }
        if (mode != null && !mode.equals(player.getGameMode())) {
            player.setGameMode(mode);
        } else if (mode == null && savedGameMode != null) {
            player.setGameMode(savedGameMode);
            savedGameMode = null;
        }
        weather = apply(set.queryValue(player, Flags.WEATHER_LOCK), weather, player::setPlayerWeather,
                player::resetPlayerWeather);
        time = apply(set.queryValue(player, Flags.TIME_LOCK), time, t -> player.setPlayerTime(t, false),
                player::resetPlayerTime);
        return null;
    }

    public boolean isInvincible(LocalPlayer player) {
        return getHandler(GodMode.class).hasGodMode(player);
    }

    public <T extends Handler> T getHandler(Class<T> type) {
        return type.cast(handlers.get(type));
    }

    /**
     * Forgets the location and regions; the next tick takes them again.
     */
    public void resetState() {
        lastLocation = null;
    }

    private static ApplicableRegionSet query(Location location) {
        return WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery().getApplicableRegions(location);
    }

    private static boolean isDenied(ProtectedRegion region, StateFlag flag, LocalPlayer player) {
        // A set of the one region resolves the flag with parent inheritance.
        return new ApplicableRegionSet(List.of(region), null).queryState(null, flag) == StateFlag.State.DENY
                && !player.isMemberOf(region);
    }

    /**
     * Sets the value when it changed, or resets when it went away; returns it.
     */
    private static <T> T apply(T value, T last, Consumer<T> set, Runnable reset) {
        if (value != null && !value.equals(last)) {
            set.accept(value);
        } else if (value == null && last != null) {
            reset.run();
        }
        return value;
    }

}
