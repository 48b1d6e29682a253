/*
 * Adapts a server-side Minecraft player to WorldGuard's LocalPlayer by pairing it with a WorldEdit
 * Player for the same person. Health, food, fire, weather, time, titles, compass, kick, ban,
 * teleport and group checks act on the Minecraft player and its connection directly. Most other
 * calls, including identity, location, messages and the permission fallback, go to the WorldEdit
 * player. Per-player weather and time overrides are stored in fields here and sent to the client
 * as packets; the world itself is never changed.
 */
package com.sk89q.worldguard.mod;

import com.sk89q.worldedit.WorldEditException;
import com.sk89q.worldedit.blocks.BaseItemStack;
import com.sk89q.worldedit.entity.BaseEntity;
import com.sk89q.worldedit.entity.Player;
import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.extent.inventory.BlockBag;
import com.sk89q.worldedit.function.mask.Mask;
import com.sk89q.worldedit.internal.cui.CUIEvent;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.session.SessionKey;
import com.sk89q.worldedit.util.Direction;
import com.sk89q.worldedit.util.HandSide;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.util.auth.AuthorizationException;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BaseBlock;
import com.sk89q.worldedit.world.block.BlockStateHolder;
import com.sk89q.worldedit.world.gamemode.GameMode;
import com.sk89q.worldedit.world.weather.WeatherType;
import com.sk89q.worldedit.world.weather.WeatherTypes;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.network.protocol.game.ClientboundSetDefaultSpawnPositionPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.UserBanListEntry;
import net.minecraft.world.scores.PlayerTeam;

/**
 * Adaptador de ServerPlayer de Minecraft para la API de WorldGuard (LocalPlayer).
 */
public class ModPlayer implements LocalPlayer {

    /**
     * Used for direct game calls and packets; it must be the same player as wePlayer, since
     * nothing here checks that.
     */
    private final ServerPlayer mcPlayer;
    private final Player wePlayer;
    /**
     * Weather last set through setPlayerWeather; null means the player sees the world's own
     * weather.
     */
    private WeatherType weatherOverride;
    /**
     * Mirror of the last setPlayerTime call; relative with offset 0 is the reset state, meaning
     * the world's own time.
     */
    private boolean timeRelative = true;
    private long timeOffset = 0;

    public ModPlayer(ServerPlayer mcPlayer, Player wePlayer) {
        this.mcPlayer = mcPlayer;
        this.wePlayer = wePlayer;
    }

    public ServerPlayer getMcPlayer() {
        return mcPlayer;
    }

    @Override
    public boolean hasGroup(String group) {
        // Null or empty group names match nothing.
        if (group == null || group.isEmpty()) {
            return false;
        }

        // El grupo se corresponde con el equipo del scoreboard
        PlayerTeam team = mcPlayer.getTeam();
        // Only the scoreboard team counts here, compared without regard to case, and a player with
        // no team is in no group; getGroups asks the WorldEdit player instead, so the two can
        // disagree.
        return team != null && team.getName().equalsIgnoreCase(group);
    }

    @Override
    public void kick(String msg) {
        mcPlayer.connection.disconnect(Component.literal(msg));
    }

    @Override
    public void ban(String msg) {
        // Adds a ban entry for this player's game profile with WorldGuard as the source and the
        // message as the reason, leaving the two nullable fields unset; the kick that follows
        // removes a player who is already online.
        mcPlayer.getServer().getPlayerList().getBans().add(
            new UserBanListEntry(mcPlayer.getGameProfile(), null, "WorldGuard", null, msg)
        );
        kick(msg);
    }

    @Override
    public double getHealth() {
        return mcPlayer.getHealth();
    }

    @Override
    public void setHealth(double health) {
        // Narrowed to float, the type Minecraft stores health in.
        mcPlayer.setHealth((float) health);
    }

    @Override
    public double getMaxHealth() {
        return mcPlayer.getMaxHealth();
    }

    @Override
    public double getFoodLevel() {
        return mcPlayer.getFoodData().getFoodLevel();
    }

    @Override
    public void setFoodLevel(double foodLevel) {
        // The fraction is cut off, e.g. 7.9 becomes 7.
        mcPlayer.getFoodData().setFoodLevel((int) foodLevel);
    }

    @Override
    public double getSaturation() {
        return mcPlayer.getFoodData().getSaturationLevel();
    }

    @Override
    public void setSaturation(double saturation) {
        // No soportado
    }

    @Override
    public float getExhaustion() {
        return mcPlayer.getFoodData().getExhaustionLevel();
    }

    @Override
    public void setExhaustion(float exhaustion) {
        // No soportado
    }

    @Override
    public WeatherType getPlayerWeather() {
        if (weatherOverride != null) {
            return weatherOverride;
        }
        // With no override, the player's current level decides: raining gives RAIN and anything
        // else gives CLEAR, so THUNDER_STORM never comes from this branch.
        return mcPlayer.level().isRaining() ? WeatherTypes.RAIN : WeatherTypes.CLEAR;
    }

    @Override
    public void setPlayerWeather(WeatherType weatherType) {
        weatherOverride = weatherType;
        // The client only gets a start-rain or stop-rain event, so THUNDER_STORM shows as plain
        // rain and every other type as clear, while the stored override keeps the exact type for
        // getPlayerWeather.
        boolean rain = weatherType == WeatherTypes.RAIN || weatherType == WeatherTypes.THUNDER_STORM;
        ClientboundGameEventPacket.Type type = rain ? 
            ClientboundGameEventPacket.START_RAINING : 
            ClientboundGameEventPacket.STOP_RAINING;

        mcPlayer.connection.send(new ClientboundGameEventPacket(type, 0.0F));
    }

    @Override
    public void resetPlayerWeather() {
        weatherOverride = null;
        // Re-sends the level's real weather so the client drops the weather it was shown.
        boolean actuallyRaining = mcPlayer.level().isRaining();
        ClientboundGameEventPacket.Type type = actuallyRaining ? 
            ClientboundGameEventPacket.START_RAINING : 
            ClientboundGameEventPacket.STOP_RAINING;

        mcPlayer.connection.send(new ClientboundGameEventPacket(type, 0.0F));
    }

    @Override
    public boolean isPlayerTimeRelative() {
        return timeRelative;
    }

    @Override
    public long getPlayerTimeOffset() {
        return timeOffset;
    }

    @Override
    public void setPlayerTime(long time, boolean relative) {
        timeRelative = relative;
        // Stored as given, so getPlayerTimeOffset returns the raw argument, not the day time sent
        // to the client.
        timeOffset = time;

        // Relative time adds the offset to the world's day time, e.g. day time 1000 with offset
        // 6000 sends 7000; absolute time is sent as given. Only relative time keeps the client's
        // clock advancing from this value.
        long dayTime = relative ? mcPlayer.level().getDayTime() + time : time;
        // Game time is sent unchanged; only this client's day time is overridden.
        mcPlayer.connection.send(new ClientboundSetTimePacket(
            mcPlayer.level().getGameTime(), dayTime, relative
        ));
    }

    @Override
    public void resetPlayerTime() {
        timeRelative = true;
        timeOffset = 0;

        // Sends the level's current day time with the clock running, putting the client back in
        // step with the world.
        mcPlayer.connection.send(new ClientboundSetTimePacket(
            mcPlayer.level().getGameTime(), mcPlayer.level().getDayTime(), true
        ));
    }

    @Override
    public int getFireTicks() {
        return mcPlayer.getRemainingFireTicks();
    }

    @Override
    public void setFireTicks(int ticks) {
        mcPlayer.setRemainingFireTicks(ticks);
    }

    @Override
    public void setCompassTarget(Location loc) {
        // A compass points at the spawn position the client was sent, so the target goes as that.
        mcPlayer.connection.send(new ClientboundSetDefaultSpawnPositionPacket(
            new BlockPos(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()), 0.0F));
    }

    @Override
    public void sendTitle(String title, String subtitle) {
        // Title, then subtitle, both as literal text; both packets are sent even when the subtitle
        // is empty.
        mcPlayer.connection.send(new ClientboundSetTitleTextPacket(Component.literal(title)));
        mcPlayer.connection.send(new ClientboundSetSubtitleTextPacket(Component.literal(subtitle)));
    }

    @Override
    public void resetFallDistance() {
        // Clears the accumulated fall distance, so a later fall counts from here.
        mcPlayer.fallDistance = 0;
    }

    /**
     * The extent of loc must be a World whose adapted level is a ServerLevel; otherwise a cast
     * fails with ClassCastException.
     */
    @Override
    public void teleport(Location loc, String leavePermission, String enterPermission) {
        // Moves the player into loc's world, with its coordinates and rotation.
        mcPlayer.teleportTo(
            (ServerLevel) WorldGuardModCommon.getAdapter().adaptLevel((World) loc.getExtent()),
            loc.getX(), loc.getY(), loc.getZ(),
            loc.getYaw(), loc.getPitch()
        );
    }

    @Override
    public World getWorld() {
        // The WorldEdit player's world is also the one hasPermission uses to look up the world
        // configuration.
        return wePlayer.getWorld(); 
    }

    // ====== Métodos delegados a WorldEdit (wePlayer) ======

    @Override
    public boolean isHoldingPickAxe() {
        return wePlayer.isHoldingPickAxe();
    }

    @Override
    public Direction getCardinalDirection(int m) {
        return wePlayer.getCardinalDirection(m);
    }

    @Override
    public BaseItemStack getItemInHand(HandSide side) {
        return wePlayer.getItemInHand(side);
    }

    @Override
    public BaseBlock getBlockInHand(HandSide side) throws WorldEditException {
        return wePlayer.getBlockInHand(side);
    }

    @Override
    public void giveItem(BaseItemStack itemStack) {
        wePlayer.giveItem(itemStack);
    }

    @Override
    public BlockBag getInventoryBlockBag() {
        return wePlayer.getInventoryBlockBag();
    }

    @Override
    public GameMode getGameMode() {
        return wePlayer.getGameMode();
    }

    @Override
    public void setGameMode(GameMode gameMode) {
        wePlayer.setGameMode(gameMode);
    }

    @Override
    public void findFreePosition(Location loc) {
        wePlayer.findFreePosition(loc);
    }

    @Override
    public void setOnGround(Location searchPos) {
        wePlayer.setOnGround(searchPos);
    }

    @Override
    public void findFreePosition() {
        wePlayer.findFreePosition();
    }

    @Override
    public boolean ascendLevel() {
        return wePlayer.ascendLevel();
    }

    @Override
    public boolean descendLevel() {
        return wePlayer.descendLevel();
    }

    @Override
    public boolean ascendToCeiling(int clearance) {
        return wePlayer.ascendToCeiling(clearance);
    }

    @Override
    public boolean ascendToCeiling(int clearance, boolean alwaysGlass) {
        return wePlayer.ascendToCeiling(clearance, alwaysGlass);
    }

    @Override
    public boolean ascendUpwards(int distance) {
        return wePlayer.ascendUpwards(distance);
    }

    @Override
    public boolean ascendUpwards(int distance, boolean alwaysGlass) {
        return wePlayer.ascendUpwards(distance, alwaysGlass);
    }

    @Override
    public void floatAt(int x, int y, int z, boolean alwaysGlass) {
        wePlayer.floatAt(x, y, z, alwaysGlass);
    }

    @Override
    public Location getBlockIn() {
        return wePlayer.getBlockIn();
    }

    @Override
    public Location getBlockOn() {
        return wePlayer.getBlockOn();
    }

    @Override
    public Location getBlockTrace(int maxDistance, boolean traverse) {
        return wePlayer.getBlockTrace(maxDistance, traverse);
    }

    @Override
    public Location getBlockTrace(int maxDistance, boolean traverse, Mask mask) {
        return wePlayer.getBlockTrace(maxDistance, traverse, mask);
    }

    @Override
    public Location getBlockTraceFace(int maxDistance, boolean traverse) {
        return wePlayer.getBlockTraceFace(maxDistance, traverse);
    }

    @Override
    public Location getBlockTraceFace(int maxDistance, boolean traverse, Mask mask) {
        return wePlayer.getBlockTraceFace(maxDistance, traverse, mask);
    }

    @Override
    public Location getBlockTrace(int maxDistance) {
        return wePlayer.getBlockTrace(maxDistance);
    }

    @Override
    public Location getSolidBlockTrace(int maxDistance) {
        return wePlayer.getSolidBlockTrace(maxDistance);
    }

    @Override
    public Direction getCardinalDirection() {
        return wePlayer.getCardinalDirection();
    }

    @Override
    public boolean passThroughForwardWall(int range) {
        return wePlayer.passThroughForwardWall(range);
    }

    @Override
    public void setPosition(Vector3 pos, float pitch, float yaw) {
        wePlayer.setPosition(pos, pitch, yaw);
    }

    @Override
    public boolean trySetPosition(Vector3 pos, float pitch, float yaw) {
        return wePlayer.trySetPosition(pos, pitch, yaw);
    }

    @Override
    public <B extends BlockStateHolder<B>> void sendFakeBlock(BlockVector3 pos, B block) {
        wePlayer.sendFakeBlock(pos, block);
    }

    @Override
    public UUID getUniqueId() {
        // Identity comes from the WorldEdit player, while ban uses the Minecraft game profile,
        // which is why both wrappers must be the same player.
        return wePlayer.getUniqueId();
    }

    @Override
    public Location getLocation() {
        return wePlayer.getLocation();
    }

    @Override
    public boolean setLocation(Location location) {
        return wePlayer.setLocation(location);
    }

    @Override
    public Extent getExtent() {
        return wePlayer.getExtent();
    }

    @Override
    public <T> T getFacet(Class<? extends T> cls) {
        return wePlayer.getFacet(cls);
    }

    @Override
    public boolean remove() {
        return wePlayer.remove();
    }

    @Override
    public BaseEntity getState() {
        return wePlayer.getState();
    }

    @Override
    public String getName() {
        return wePlayer.getName();
    }

    @Override
    public void printRaw(String msg) {
        wePlayer.printRaw(msg);
    }

    @Override
    public void print(String msg) {
        wePlayer.print(msg);
    }

    @Override
    public void printDebug(String msg) {
        wePlayer.printDebug(msg);
    }

    @Override
    public void printError(String msg) {
        wePlayer.printError(msg);
    }

    @Override
    public void print(com.sk89q.worldedit.util.formatting.text.Component text) {
        wePlayer.print(text);
    }

    @Override
    public boolean hasPermission(String perm) {
        // Priorizar verificación de OP primero, fallback a WorldEdit
        if (mcPlayer.hasPermissions(2) && WorldGuard.getInstance().getPlatform()
                .getGlobalStateManager().get(getWorld()).opPermissions) {
            // The shortcut grants any permission only when the player has operator level 2 or
            // higher and the world's configuration has opPermissions on; an operator in a world
            // with opPermissions off still goes through the WorldEdit check.
            return true;
        }
        return wePlayer.hasPermission(perm);
    }

    @Override
    public boolean isPlayer() {
        // Always true, since this adapter only ever wraps a player.
        return true;
    }

    @Override
    public Locale getLocale() {
        return wePlayer.getLocale();
    }

    @Override
    public void dispatchCUIEvent(CUIEvent cuiEvent) {
        wePlayer.dispatchCUIEvent(cuiEvent);
    }

    @Override
    public File openFileOpenDialog(String[] extensions) {
        return wePlayer.openFileOpenDialog(extensions);
    }

    @Override
    public File openFileSaveDialog(String[] extensions) {
        return wePlayer.openFileSaveDialog(extensions);
    }

    @Override
    public boolean canDestroyBedrock() {
        return wePlayer.canDestroyBedrock();
    }

    @Override
    public SessionKey getSessionKey() {
        return wePlayer.getSessionKey();
    }

    @Override
    public void checkPermission(String permission) throws AuthorizationException {
        // Goes straight to the WorldEdit player without the operator shortcut in hasPermission, so
        // the two can disagree for operators.
        wePlayer.checkPermission(permission);
    }

    @Override
    public String[] getGroups() {
        return wePlayer.getGroups();
    }
}
