/*
 * Describes the player that WorldGuard code works with: a WorldEdit player that can also be
 * checked for groups, kicked or banned, and whose health, food, fire, compass, title, weather and
 * clock can be read or set. Region membership needs no platform code, because the default
 * isMemberOf asks the region about the player's unique id.
 */
package com.sk89q.worldguard;

import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.weather.WeatherType;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

/**
 * A player as WorldGuard sees it: a WorldEdit player with health, food, weather and time controls.
 */
public interface LocalPlayer extends Player, RegionAssociable {

    boolean hasGroup(String group);

    void kick(String msg);

    void ban(String msg);

    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    double getFoodLevel();

    void setFoodLevel(double foodLevel);

    double getSaturation();

    void setSaturation(double saturation);

    float getExhaustion();

    void setExhaustion(float exhaustion);

    WeatherType getPlayerWeather();

    void setPlayerWeather(WeatherType weather);

    void resetPlayerWeather();

    boolean isPlayerTimeRelative();

    long getPlayerTimeOffset();

    void setPlayerTime(long time, boolean relative);

    void resetPlayerTime();

    int getFireTicks();

    void setFireTicks(int ticks);

    void setCompassTarget(Location location);

    void sendTitle(String title, String subtitle);

    void resetFallDistance();

    void teleport(Location location, String leaveMessage, String enterMessage);

    boolean isPlayer();

    @Override
    default boolean isMemberOf(ProtectedRegion region) {
        // Membership is keyed by unique id rather than by name, so the answer follows the account
        // even if the player's name changes.
        return region.isMember(getUniqueId());
    }

}
