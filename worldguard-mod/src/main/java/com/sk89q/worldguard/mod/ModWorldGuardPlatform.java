/*
 * Supplies WorldGuard's core with this mod's platform services. One instance owns a region
 * container, configuration manager, session manager, string matcher and debug handler, each
 * created with the instance and returned by the getters. load reads configuration and then
 * initializes regions, and unload releases them in the opposite order. Notifications reach online
 * operators only, and inventory stacking merges equal item stacks in place in a player's main item
 * list.
 */
package com.sk89q.worldguard.mod;

import com.sk89q.worldedit.util.formatting.text.TextComponent;
import com.sk89q.worldedit.util.report.ReportList;
import com.sk89q.worldedit.world.gamemode.GameMode;
import com.sk89q.worldedit.world.gamemode.GameModes;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.config.ConfigurationManager;
import com.sk89q.worldguard.internal.platform.DebugHandler;
import com.sk89q.worldguard.internal.platform.StringMatcher;
import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.flags.FlagContext;
import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.session.SessionManager;
import com.sk89q.worldguard.util.profile.cache.ProfileCache;
import com.sk89q.worldguard.util.profile.resolver.CacheForwardingService;
import com.sk89q.worldguard.util.profile.resolver.CombinedProfileService;
import com.sk89q.worldguard.util.profile.resolver.ProfileService;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class ModWorldGuardPlatform implements WorldGuardPlatform {

    private final ModRegionContainer regionContainer = new ModRegionContainer();
    private final ModConfigurationManager configurationManager = new ModConfigurationManager();
    /**
     * The session manager receives this platform while its fields are still being initialized in
     * declaration order, so at that moment stringMatcher and debugHandler are still null.
     */
    private final ModSessionManager sessionManager = new ModSessionManager(this);
    private final ModStringMatcher stringMatcher = new ModStringMatcher();
    private final ModDebugHandler debugHandler = new ModDebugHandler();
    @Override
    public String getPlatformName() {
        return "WorldGuard Mod";
    }

    @Override
    public String getPlatformVersion() {
        return "1.21.1-1.5.0";
    }

    @Override
    public void notifyFlagContextCreate(FlagContext.FlagContextBuilder builder) {
    }

    @Override
    public ConfigurationManager getGlobalStateManager() {
        return configurationManager;
    }

    @Override
    public StringMatcher getMatcher() {
        return stringMatcher;
    }

    @Override
    public SessionManager getSessionManager() {
        return sessionManager;
    }

    @Override
    public void broadcastNotification(String msg) {
        // Before a server exists there is nobody to send to, so the message is discarded.
        if (WorldGuardModCommon.getServer() != null) {
            // Only operators (permission level 2+) receive notifications
            WorldGuardModCommon.getServer().getPlayerList().getPlayers().forEach(player -> {
                if (player.hasPermissions(2)) {
                    player.sendSystemMessage(Component.literal(msg));
                }
            });
        }
    }

    @Override
    public void broadcastNotification(TextComponent msg) {
        // Only the component's content string is forwarded, and it is sent as plain literal text.
        broadcastNotification(msg.content());
    }

    @Override
    public void load() {
        // Configuration is loaded before the region container initializes; unload reverses this
        // order.
        configurationManager.load();
        regionContainer.initialize();
    }

    @Override
    public void unload() {
        regionContainer.unload();
        configurationManager.unload();
    }

    @Override
    public RegionContainer getRegionContainer() {
        return regionContainer;
    }

    @Override
    public DebugHandler getDebugHandler() {
        return debugHandler;
    }

    @Override
    public GameMode getDefaultGameMode() {
        return GameModes.SURVIVAL;
    }

    @Override
    public Path getConfigDir() {
        // A relative path, so it resolves against the process's working directory.
        return Paths.get("config", "worldguard");
    }

    @Override
    public void stackPlayerInventory(LocalPlayer player) {
        // Each stack takes what fits from the equal stacks after it, up to its full size.
        List<ItemStack> items = ((ModPlayer) player).getMcPlayer().getInventory().items;
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            // The inner scan stops as soon as the stack is full or empty; an empty slot never
            // pulls items in, so only slots that already hold something are topped up.
            for (int j = i + 1; j < items.size() && !stack.isEmpty() && stack.getCount() < stack.getMaxStackSize(); j++) {
                ItemStack other = items.get(j);
                // Type and components must both match, so items that differ in any component stay
                // in separate stacks.
                if (ItemStack.isSameItemSameComponents(stack, other)) {
                    // With a maximum of 64, a stack of 40 and a later equal stack of 30 give moved
                    // = min(30, 24) = 24, leaving 64 and 6.
                    int moved = Math.min(other.getCount(), stack.getMaxStackSize() - stack.getCount());
                    stack.grow(moved);
                    other.shrink(moved);
                }
            }
        }
    }

    @Override
    public void addPlatformReports(ReportList reports) {
    }

    @Override
    public ProfileService createProfileService(ProfileCache cache) {
        // Only the Minecraft profile service is combined here, and the result is wrapped together
        // with the given cache.
        List<ProfileService> services = new ArrayList<>();
        services.add(new MinecraftProfileService());
        return new CacheForwardingService(new CombinedProfileService(services), cache);
    }

}
