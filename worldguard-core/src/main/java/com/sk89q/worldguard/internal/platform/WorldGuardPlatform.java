/*
 * Bridges the core to the server platform: its name and version, the global configuration manager,
 * the name matcher, sessions, regions, debug tests, default game mode and config folder, plus load
 * and unload. LocationFlag goes through getMatcher() here to turn a stored world name back into a
 * world.
 */
package com.sk89q.worldguard.internal.platform;

import com.sk89q.worldedit.util.formatting.text.TextComponent;
import com.sk89q.worldedit.util.report.ReportList;
import com.sk89q.worldedit.world.gamemode.GameMode;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.config.ConfigurationManager;
import com.sk89q.worldguard.protection.flags.FlagContext;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.session.SessionManager;
import com.sk89q.worldguard.util.profile.cache.ProfileCache;
import com.sk89q.worldguard.util.profile.resolver.ProfileService;

import java.nio.file.Path;

/**
 * What the server platform provides to the core.
 */
public interface WorldGuardPlatform {

    String getPlatformName();

    String getPlatformVersion();

    void notifyFlagContextCreate(FlagContext.FlagContextBuilder builder);

    ConfigurationManager getGlobalStateManager();

    StringMatcher getMatcher();

    SessionManager getSessionManager();

    void broadcastNotification(String message);

    void broadcastNotification(TextComponent message);

    void load();

    void unload();

    RegionContainer getRegionContainer();

    DebugHandler getDebugHandler();

    GameMode getDefaultGameMode();

    Path getConfigDir();

    void stackPlayerInventory(LocalPlayer player);

    void addPlatformReports(ReportList report);

    /**
     * Builds a profile service over the given cache.
     */
    ProfileService createProfileService(ProfileCache profileCache);

}
