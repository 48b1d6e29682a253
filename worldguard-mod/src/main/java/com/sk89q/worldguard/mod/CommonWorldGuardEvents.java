/*
 * Decides whether server-side game actions may go ahead by combining per-world configuration
 * toggles, WorldGuard region flags, region bypass and the per-world blacklist, answering true or
 * PASS to allow and false or FAIL to block. Each permission check first allows when the platform
 * adapter is not set, and many also allow on the client side, so real work happens only on the
 * server once an adapter exists. Block positions become WorldEdit Locations through weLoc, region
 * flags are read through a fresh RegionQuery, and world toggles come from getWorldConfig.
 * Player-facing denials go through tellDenyMessage, whose per-player cooldown map is shared by
 * every check. Blacklist checks funnel into two helpers that differ only in mapping a block or an
 * item, with the concrete event type passed in as a constructor reference.
 */
package com.sk89q.worldguard.mod;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldedit.world.block.BlockType;
import com.sk89q.worldedit.world.block.BlockTypes;
import com.sk89q.worldedit.world.item.ItemType;
import com.sk89q.worldedit.world.item.ItemTypes;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.blacklist.Blacklist;
import com.sk89q.worldguard.blacklist.event.BlockBreakBlacklistEvent;
import com.sk89q.worldguard.blacklist.event.BlockInteractBlacklistEvent;
import com.sk89q.worldguard.blacklist.event.BlockPlaceBlacklistEvent;
import com.sk89q.worldguard.blacklist.event.ItemAcquireBlacklistEvent;
import com.sk89q.worldguard.blacklist.event.ItemDropBlacklistEvent;
import com.sk89q.worldguard.config.WorldConfiguration;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.RegionQuery;
import com.sk89q.worldguard.session.Session;
import com.sk89q.worldguard.session.handler.WaterBreathing;
import com.sk89q.worldguard.util.command.CommandFilter;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.Saddleable;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Npc;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.Minecart;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Shared world-protection checks that event hooks delegate to.
 */
public class CommonWorldGuardEvents {
    /**
     * Time in milliseconds of the last deny message actually sent to each player, keyed by UUID; a
     * concurrent map because checks may run from several threads, and entries are overwritten
     * rather than removed.
     */
    private static final Map<UUID, Long> lastDenyMessage = new ConcurrentHashMap<>();
    /**
     * Minimum gap between two deny messages to the same player, so a held attack or repeated click
     * does not flood chat.
     */
    private static final long DENY_MESSAGE_COOLDOWN_MS = 500;

    /**
     * Builds a new RegionQuery from the platform's region container on every call, so each check
     * reads the current region state.
     */
    private static RegionQuery getQuery() {
        return WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
    }

    /**
     * Adapts the game level to a WorldEdit World and returns that world's configuration, which
     * holds the disable* toggles used by the checks below.
     */
    private static WorldConfiguration getWorldConfig(Level level) {
        World world = WorldGuardModCommon.getAdapter().adaptWorld(level);
        return WorldGuard.getInstance().getPlatform().getGlobalStateManager().get(world);
    }

    /**
     * Sends a localized denial to the player, at most once per cooldown window; whatKey picks the
     * "what." language entry naming the blocked action. A null player sends nothing, and
     * suppressed calls do not refresh the timestamp.
     */
    public static void tellDenyMessage(ServerPlayer player, Location loc, LocalPlayer localPlayer, String whatKey) {
        if (player == null) {
            return;
        }
        long now = System.currentTimeMillis();
        UUID id = player.getUUID();
        Long last = lastDenyMessage.get(id);
        // Example: a message sent at 1000 ms blocks a call at 1300 ms (300 < 500), while a call at
        // 1500 ms goes through because 500 is not below the cooldown.
        if (last != null && (now - last) < DENY_MESSAGE_COOLDOWN_MS) {
            return;
        }
        // The timestamp is stored before the message text is built, so the cooldown starts even
        // for this send.
        lastDenyMessage.put(id, now);
        String what = WorldGuardLang.get(player, "what." + whatKey);
        // A region DENY_MESSAGE value for this player and location overrides the default text; any
        // %what% in it is replaced by the localized action name.
        String custom = getQuery().queryValue(loc, localPlayer, Flags.DENY_MESSAGE);
        String msg;
        if (custom != null) {
            msg = custom.replace("%what%", what);
        } else {
            msg = WorldGuardLang.get(player, "deny.default", what);
        }
        player.sendSystemMessage(Component.literal(msg));
    }

    /**
     * Converts a block position to a WorldEdit Location at that block's integer coordinates in the
     * adapted world.
     */
    private static Location weLoc(Level level, BlockPos pos) {
        World world = WorldGuardModCommon.getAdapter().adaptWorld(level);
        return new Location(world, BlockVector3.at(pos.getX(), pos.getY(), pos.getZ()).toVector3());
    }

    /**
     * Returns false to stop fire burning out or spreading at pos when the world disables fire
     * spread or a region denies FIRE_SPREAD; the world toggle wins without a region lookup.
     */
    public static boolean checkFireBurnOut(Level level, BlockPos pos) {
        if (WorldGuardModCommon.getAdapter() == null) {
            return true;
        }
        if (level.isClientSide()) {
            return true;
        }
        WorldConfiguration wcfg = getWorldConfig(level);
        if (wcfg.disableFireSpread) {
            return false;
        }
        // The flag is queried with a null subject, so the result depends only on the regions at
        // pos and not on any player's membership.
        return getQuery().queryState(weLoc(level, pos), null, Flags.FIRE_SPREAD) != StateFlag.State.DENY;
    }

    /**
     * Same conversion as the BlockPos overload but from double coordinates, which BlockVector3.at
     * turns into a block position before the Location is built.
     */
    private static Location weLoc(Level level, double x, double y, double z) {
        World world = WorldGuardModCommon.getAdapter().adaptWorld(level);
        return new Location(world, BlockVector3.at(x, y, z).toVector3());
    }

    /**
     * Returns false to cancel damage to target. Checks that apply only to a player target run
     * first, then checks tied to a player attacker; the amount parameter is not consulted.
     */
    public static boolean canDamage(Entity target, DamageSource source, float amount) {
        if (WorldGuardModCommon.getAdapter() == null) {
            return true;
        }
        Level level = target.level();
        if (level.isClientSide()) {
            return true;
        }
        RegionQuery query = getQuery();
        Location targetLoc = weLoc(level, target.blockPosition());
        // The attacker is the causing entity of the source, or failing that the direct entity, so
        // a player is found whether they hit directly or through something they launched.
        Entity attacker = source.getEntity();
        ServerPlayer playerAttacker = null;
        LocalPlayer localAttacker = null;
        if (attacker instanceof ServerPlayer) {
            playerAttacker = (ServerPlayer) attacker;
            localAttacker = WorldGuardModCommon.getAdapter().adaptPlayer(playerAttacker);
        } else if (source.getDirectEntity() instanceof ServerPlayer) {
            playerAttacker = (ServerPlayer) source.getDirectEntity();
            localAttacker = WorldGuardModCommon.getAdapter().adaptPlayer(playerAttacker);
        }
        // Checks in this block apply only when a player is being hurt; any that returns false ends
        // the method before the attacker checks below.
        if (target instanceof ServerPlayer defender) {
            LocalPlayer localDefender = WorldGuardModCommon.getAdapter().adaptPlayer(defender);
            Session session = WorldGuard.getInstance().getPlatform().getSessionManager().get(localDefender);
            // An invincible session blocks every damage source, before any world toggle is looked
            // at.
            if (session.isInvincible(localDefender)) {
                return false;
            }
            WorldConfiguration wcfg = getWorldConfig(level);
            if (source.is(DamageTypes.FALL) && wcfg.disableFallDamage) {
                return false;
            }
            if (source.is(DamageTypes.LAVA) && wcfg.disableLavaDamage) {
                return false;
            }
            if ((source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.ON_FIRE)) && wcfg.disableFireDamage) {
                return false;
            }
            if (source.is(DamageTypes.LIGHTNING_BOLT) && wcfg.disableLightningDamage) {
                return false;
            }
            // Drowning is also blocked while the session's WaterBreathing handler reports water
            // breathing, even if the world toggle is off.
            if (source.is(DamageTypes.DROWN) && (wcfg.disableDrowningDamage
                    || session.getHandler(WaterBreathing.class).hasWaterBreathing())) {
                return false;
            }
            if (source.is(DamageTypes.IN_WALL) && wcfg.disableSuffocationDamage) {
                return false;
            }
            if (source.is(DamageTypes.FELL_OUT_OF_WORLD) && wcfg.disableVoidDamage) {
                return false;
            }
            // FALL_DAMAGE is queried for the defender, so region membership of the hurt player
            // decides the outcome.
            if (source.is(DamageTypes.FALL)) {
                if (query.queryState(targetLoc, localDefender, Flags.FALL_DAMAGE) == StateFlag.State.DENY) {
                    return false;
                }
            }
            // PvP is denied if either the target's location or the attacker's own location denies
            // PVP for the attacker; e.g. an attacker standing in a no-PvP region cannot hit a
            // player outside it, and the reverse also holds.
            if (localAttacker != null) {
                boolean targetDeny = query.queryState(targetLoc, localAttacker, Flags.PVP) == StateFlag.State.DENY;
                boolean attackerDeny = query.queryState(localAttacker.getLocation(), localAttacker, Flags.PVP) == StateFlag.State.DENY;
                if (targetDeny || attackerDeny) {
                    tellDenyMessage(playerAttacker, targetLoc, localAttacker, "pvp");
                    return false;
                }
            }
            // Only hostile mobs without an owner count here: an OwnableEntity with a non-null
            // owner UUID is treated as tamed and skips both mob-damage checks.
            if (attacker instanceof net.minecraft.world.entity.Mob) {
                boolean isTamed = false;
                if (attacker instanceof OwnableEntity) {
                    isTamed = ((OwnableEntity) attacker).getOwnerUUID() != null;
                }
                if (!isTamed) {
                    if (wcfg.disableMobDamage || query.queryState(targetLoc, localDefender, Flags.MOB_DAMAGE) == StateFlag.State.DENY) {
                        return false;
                    }
                }
            }
        }
        // Bypass is checked only after the player-target block, so a bypassing attacker still goes
        // through the PvP and invincibility checks above but skips every entity-type flag below.
        if (localAttacker != null) {
            if (WorldGuard.getInstance().getPlatform().getSessionManager().hasBypass(localAttacker, localAttacker.getWorld())) {
                return true;
            }
            // Each target category has its own flag and deny message key; the first matching
            // instanceof branch is the only one evaluated.
            if (target instanceof Minecart || target instanceof Boat) {
                if (query.queryState(targetLoc, localAttacker, Flags.DESTROY_VEHICLE) == StateFlag.State.DENY) {
                    tellDenyMessage(playerAttacker, targetLoc, localAttacker, "vehicle_destroy");
                    return false;
                }
            } else if (target instanceof net.minecraft.world.entity.decoration.Painting) {
                if (query.queryState(targetLoc, localAttacker, Flags.ENTITY_PAINTING_DESTROY) == StateFlag.State.DENY) {
                    tellDenyMessage(playerAttacker, targetLoc, localAttacker, "painting_destroy");
                    return false;
                }
            } else if (target instanceof ItemFrame) {
                if (query.queryState(targetLoc, localAttacker, Flags.ENTITY_ITEM_FRAME_DESTROY) == StateFlag.State.DENY) {
                    tellDenyMessage(playerAttacker, targetLoc, localAttacker, "itemframe_destroy");
                    return false;
                }
            } else if (target instanceof Animal || target instanceof AbstractGolem || target instanceof Npc) {
                if (query.queryState(targetLoc, localAttacker, Flags.DAMAGE_ANIMALS) == StateFlag.State.DENY) {
                    tellDenyMessage(playerAttacker, targetLoc, localAttacker, "damage_animals");
                    return false;
                }
            } else {
                // Every other target, including players and hostile mobs, falls back to INTERACT
                // and is blocked without a deny message.
                if (query.queryState(targetLoc, localAttacker, Flags.INTERACT) == StateFlag.State.DENY) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Decides whether a player may use or ride target, returning FAIL to cancel and PASS to let
     * other handlers continue; bypass allows everything.
     */
    public static InteractionResult onInteractEntity(Player player, Entity target, InteractionHand hand) {
        if (WorldGuardModCommon.getAdapter() == null) {
            return InteractionResult.PASS;
        }
        Level level = player.level();
        if (level.isClientSide()) {
            return InteractionResult.PASS;
        }
        // The cast relies on the client-side return above, leaving only server-side players here.
        ServerPlayer serverPlayer = (ServerPlayer) player;
        LocalPlayer localPlayer = WorldGuardModCommon.getAdapter().adaptPlayer(serverPlayer);
        if (WorldGuard.getInstance().getPlatform().getSessionManager().hasBypass(localPlayer, localPlayer.getWorld())) {
            return InteractionResult.PASS;
        }
        RegionQuery query = getQuery();
        Location targetLoc = weLoc(level, target.blockPosition());
        // Minecarts, boats and saddleable mounts need both RIDE and INTERACT to be allowed, and
        // only this case sends a deny message.
        boolean isRideable = target instanceof Minecart || target instanceof Boat || target instanceof Saddleable;
        if (isRideable) {
            boolean canRide = query.queryState(targetLoc, localPlayer, Flags.RIDE) != StateFlag.State.DENY
                    && query.queryState(targetLoc, localPlayer, Flags.INTERACT) != StateFlag.State.DENY;
            if (!canRide) {
                tellDenyMessage(serverPlayer, targetLoc, localPlayer, "ride");
                return InteractionResult.FAIL;
            }
        } else if (target instanceof ItemFrame frame && !frame.getItem().isEmpty()) {
            // A frame holding an item needs INTERACT and ITEM_FRAME_ROTATE; an empty frame falls
            // to the plain INTERACT branch below.
            boolean canRotate = query.queryState(targetLoc, localPlayer, Flags.INTERACT) != StateFlag.State.DENY
                    && query.queryState(targetLoc, localPlayer, Flags.ITEM_FRAME_ROTATE) != StateFlag.State.DENY;
            if (!canRotate) {
                return InteractionResult.FAIL;
            }
        } else {
            // All remaining entities, including empty item frames, need only INTERACT.
            boolean canInteract = query.queryState(targetLoc, localPlayer, Flags.INTERACT) != StateFlag.State.DENY;
            if (!canInteract) {
                return InteractionResult.FAIL;
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * Returns false to stop the player dropping item, checked at the player's own block position.
     */
    public static boolean canDropItem(Player player, Item item) {
        if (WorldGuardModCommon.getAdapter() == null) {
            return true;
        }
        Level level = player.level();
        if (level.isClientSide()) {
            return true;
        }
        ServerPlayer serverPlayer = (ServerPlayer) player;
        LocalPlayer localPlayer = WorldGuardModCommon.getAdapter().adaptPlayer(serverPlayer);
        BlockPos pos = player.blockPosition();
        // The blacklist is consulted before bypass, so a player with region bypass can still be
        // stopped by the blacklist.
        if (!checkDropBlacklist(serverPlayer, level, pos, item)) {
            return false;
        }
        if (WorldGuard.getInstance().getPlatform().getSessionManager().hasBypass(localPlayer, localPlayer.getWorld())) {
            return true;
        }
        RegionQuery query = getQuery();
        Location loc = weLoc(level, pos);
        boolean canDrop = query.queryState(loc, localPlayer, Flags.ITEM_DROP) != StateFlag.State.DENY;
        if (!canDrop) {
            tellDenyMessage(serverPlayer, loc, localPlayer, "item_drop");
            return false;
        }
        return true;
    }

    /**
     * Returns false to stop the player picking up the item entity, checked at the item's position,
     * with the blacklist again taking effect before bypass.
     */
    public static boolean canPickupItem(ItemEntity itemEntity, Player player) {
        if (WorldGuardModCommon.getAdapter() == null) {
            return true;
        }
        Level level = itemEntity.level();
        if (level.isClientSide()) {
            return true;
        }
        ServerPlayer serverPlayer = (ServerPlayer) player;
        LocalPlayer localPlayer = WorldGuardModCommon.getAdapter().adaptPlayer(serverPlayer);
        BlockPos pos = itemEntity.blockPosition();
        if (!checkAcquireBlacklist(serverPlayer, level, pos, itemEntity.getItem().getItem())) {
            return false;
        }
        if (WorldGuard.getInstance().getPlatform().getSessionManager().hasBypass(localPlayer, localPlayer.getWorld())) {
            return true;
        }
        RegionQuery query = getQuery();
        Location loc = weLoc(level, pos);
        // A pickup denied by ITEM_PICKUP sends no deny message, unlike a denied drop.
        return query.queryState(loc, localPlayer, Flags.ITEM_PICKUP) != StateFlag.State.DENY;
    }

    /**
     * Returns false to block entity from spawning. Experience orbs, lightning and mobs each get
     * their own rules; any other entity is allowed.
     */
    public static boolean canSpawnEntity(Entity entity, Level level) {
        if (WorldGuardModCommon.getAdapter() == null) {
            return true;
        }
        if (level.isClientSide()) {
            return true;
        }
        RegionQuery query = getQuery();
        Location loc = weLoc(level, entity.blockPosition());
        WorldConfiguration wcfg = getWorldConfig(level);
        // Experience orbs depend only on the world toggle; no region flag is read for them.
        if (entity instanceof ExperienceOrb) {
            return !wcfg.disableExpDrops;
        }
        // Lightning is controlled by the LIGHTNING flag at the bolt's position, queried without a
        // subject.
        if (entity instanceof LightningBolt) {
            return query.queryState(loc, null, Flags.LIGHTNING) != StateFlag.State.DENY;
        }
        if (entity instanceof net.minecraft.world.entity.Mob) {
            // A mob with a non-null owner UUID counts as tamed; when the world allows tamed spawns
            // it returns true at once and skips every later mob check.
            boolean isTamed = entity instanceof OwnableEntity ownable
                    && ownable.getOwnerUUID() != null;
            if (isTamed && wcfg.allowTamedSpawns) {
                return true;
            }
            if (wcfg.blockGroundSlimes) {
                if (entity instanceof net.minecraft.world.entity.monster.Slime) {
                    BlockPos pos = entity.blockPosition();
                    // With ground slimes blocked, any slime at Y 60 or higher is refused: a slime
                    // at Y 64 is blocked, one at Y 59 goes on to the checks below.
                    if (pos.getY() >= 60) {
                        return false;
                    }
                }
            }
            if (!wcfg.blockCreatureSpawn.isEmpty()) {
                // The game registry key, for example "minecraft:zombie", is turned into a string
                // and looked up as a WorldEdit entity type so it can be compared with the
                // configured set; a key with no WorldEdit type is not blocked here.
                ResourceLocation entityKey = net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
                if (entityKey != null) {
                    com.sk89q.worldedit.world.entity.EntityType weType = com.sk89q.worldedit.world.entity.EntityTypes.get(entityKey.toString());
                    if (weType != null && wcfg.blockCreatureSpawn.contains(weType)) {
                        return false;
                    }
                }
            }
            // MOB_SPAWNING is queried without a subject, so only the regions at the spawn location
            // matter.
            boolean canSpawn = query.queryState(loc, null, Flags.MOB_SPAWNING) != StateFlag.State.DENY;
            if (!canSpawn) {
                return false;
            }
            ApplicableRegionSet set = query.getApplicableRegions(loc);
            // DENY_SPAWN yields the set of entity types banned by the applicable regions; a null
            // or empty set blocks nothing, and the entity type is matched through the same
            // registry-key mapping as above.
            Set<com.sk89q.worldedit.world.entity.EntityType> deniedTypes = set.queryValue(null, Flags.DENY_SPAWN);
            if (deniedTypes != null && !deniedTypes.isEmpty()) {
                ResourceLocation key = net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
                if (key != null) {
                    com.sk89q.worldedit.world.entity.EntityType weEntityType = com.sk89q.worldedit.world.entity.EntityTypes.get(key.toString());
                    if (weEntityType != null && deniedTypes.contains(weEntityType)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns false to stop ice forming at pos when the world disables ice formation or a region
     * denies ICE_FORM; unlike most checks it has no client-side guard.
     */
    public static boolean canFreeze(Level level, BlockPos pos) {
        if (WorldGuardModCommon.getAdapter() == null) {
            return true;
        }
        WorldConfiguration wcfg = getWorldConfig(level);
        if (wcfg.disableIceFormation) {
            return false;
        }
        RegionQuery query = getQuery();
        return query.queryState(weLoc(level, pos), null, Flags.ICE_FORM) != StateFlag.State.DENY;
    }

    /**
     * Returns false to stop snow forming at pos when the world disables snow formation or a region
     * denies SNOW_FALL; the world toggle is checked before any region lookup.
     */
    public static boolean canSnow(Level level, BlockPos pos) {
        if (WorldGuardModCommon.getAdapter() == null) {
            return true;
        }
        WorldConfiguration wcfg = getWorldConfig(level);
        if (wcfg.disableSnowFormation) {
            return false;
        }
        RegionQuery query = getQuery();
        return query.queryState(weLoc(level, pos), null, Flags.SNOW_FALL) != StateFlag.State.DENY;
    }

    /**
     * Returns false to skip a random tick for block types WorldGuard controls; each category needs
     * its world toggle off and its region flag not denied, both read without a subject.
     */
    public static boolean canRandomTick(BlockState state, Level level, BlockPos pos) {
        if (WorldGuardModCommon.getAdapter() == null) return true;
        if (level.isClientSide()) return true;
        RegionQuery query = getQuery();
        Location loc = weLoc(level, pos);
        Block block = state.getBlock();
        WorldConfiguration wcfg = getWorldConfig(level);
        // Categories are tested in order and the first instanceof match decides, so a block class
        // fitting two categories follows the earlier one.
        if (block instanceof net.minecraft.world.level.block.LeavesBlock) {
            return !wcfg.disableLeafDecay && query.queryState(loc, null, Flags.LEAF_DECAY) != StateFlag.State.DENY;
        }
        if (block instanceof net.minecraft.world.level.block.IceBlock) {
            return !wcfg.disableIceMelting && query.queryState(loc, null, Flags.ICE_MELT) != StateFlag.State.DENY;
        }
        if (block instanceof net.minecraft.world.level.block.SnowLayerBlock) {
            return !wcfg.disableSnowMelting && query.queryState(loc, null, Flags.SNOW_MELT) != StateFlag.State.DENY;
        }
        if (block instanceof net.minecraft.world.level.block.FarmBlock) {
            return !wcfg.disableSoilDehydration && query.queryState(loc, null, Flags.SOIL_DRY) != StateFlag.State.DENY;
        }
        if (block instanceof net.minecraft.world.level.block.GrassBlock) {
            return !wcfg.disableGrassGrowth && query.queryState(loc, null, Flags.GRASS_SPREAD) != StateFlag.State.DENY;
        }
        if (block instanceof net.minecraft.world.level.block.MyceliumBlock) {
            return !wcfg.disableMyceliumSpread && query.queryState(loc, null, Flags.MYCELIUM_SPREAD) != StateFlag.State.DENY;
        }
        // Crops, stems, saplings, nether wart, berry bushes, cocoa and torchflower crops all share
        // the CROP_GROWTH flag and the crop-growth toggle.
        if (block instanceof net.minecraft.world.level.block.CropBlock
                || block instanceof net.minecraft.world.level.block.StemBlock
                || block instanceof net.minecraft.world.level.block.SaplingBlock
                || block instanceof net.minecraft.world.level.block.NetherWartBlock
                || block instanceof net.minecraft.world.level.block.SweetBerryBushBlock
                || block instanceof net.minecraft.world.level.block.CocoaBlock
                || block instanceof net.minecraft.world.level.block.TorchflowerCropBlock) {
            return !wcfg.disableCropGrowth && query.queryState(loc, null, Flags.CROP_GROWTH) != StateFlag.State.DENY;
        }
        if (block instanceof net.minecraft.world.level.block.VineBlock) {
            return !wcfg.disableVineGrowth && query.queryState(loc, null, Flags.VINE_GROWTH) != StateFlag.State.DENY;
        }
        if (block instanceof net.minecraft.world.level.block.BuddingAmethystBlock
                || block instanceof net.minecraft.world.level.block.PointedDripstoneBlock) {
            return !wcfg.disableRockGrowth && query.queryState(loc, null, Flags.ROCK_GROWTH) != StateFlag.State.DENY;
        }
        if (block instanceof net.minecraft.world.level.block.MushroomBlock) {
            return !wcfg.disableMushroomSpread && query.queryState(loc, null, Flags.MUSHROOMS) != StateFlag.State.DENY;
        }
        // WeatheringCopper is an interface, so any block implementing it is covered by the copper
        // fade rules.
        if (block instanceof net.minecraft.world.level.block.WeatheringCopper) {
            return !wcfg.disableCopperBlockFade && query.queryState(loc, null, Flags.COPPER_FADE) != StateFlag.State.DENY;
        }
        // Block types not listed above always tick.
        return true;
    }

    /**
     * Returns false to stop crop trampling at pos; players and all other entities are governed by
     * separate world toggles, while the region check is shared.
     */
    public static boolean canTrampleCrops(Entity trampler, Level level, BlockPos pos) {
        if (WorldGuardModCommon.getAdapter() == null) return true;
        WorldConfiguration wcfg = getWorldConfig(level);
        boolean disabledByToggle = trampler instanceof Player
                ? wcfg.disablePlayerCropTrampling
                : wcfg.disableCreatureCropTrampling;
        if (disabledByToggle) {
            return false;
        }
        RegionQuery query = getQuery();
        Location loc = weLoc(level, pos);
        // TRAMPLE_BLOCKS is queried without a subject, so a player's region membership does not
        // exempt them.
        return query.queryState(loc, null, Flags.TRAMPLE_BLOCKS) != StateFlag.State.DENY;
    }

    /**
     * Returns false to stop an enderman picking up or placing a block at pos, from either the
     * world toggle or a region denying ENDER_BUILD.
     */
    public static boolean canEndermanGrief(Level level, BlockPos pos) {
        if (WorldGuardModCommon.getAdapter() == null) return true;
        WorldConfiguration wcfg = getWorldConfig(level);
        if (wcfg.disableEndermanGriefing) {
            return false;
        }
        RegionQuery query = getQuery();
        Location loc = weLoc(level, pos);
        return query.queryState(loc, null, Flags.ENDER_BUILD) != StateFlag.State.DENY;
    }

    /**
     * Returns false to stop a snow golem leaving snow at pos, from either the world toggle or a
     * region denying SNOWMAN_TRAILS.
     */
    public static boolean canSnowmanTrail(Level level, BlockPos pos) {
        if (WorldGuardModCommon.getAdapter() == null) return true;
        WorldConfiguration wcfg = getWorldConfig(level);
        if (wcfg.disableSnowmanTrails) {
            return false;
        }
        RegionQuery query = getQuery();
        Location loc = weLoc(level, pos);
        return query.queryState(loc, null, Flags.SNOWMAN_TRAILS) != StateFlag.State.DENY;
    }

    /**
     * Returns false to stop a ravager breaking blocks at pos; only the RAVAGER_RAVAGE region flag
     * applies, with no world toggle.
     */
    public static boolean canRavagerRavage(Level level, BlockPos pos) {
        if (WorldGuardModCommon.getAdapter() == null) return true;
        RegionQuery query = getQuery();
        Location loc = weLoc(level, pos);
        return query.queryState(loc, null, Flags.RAVAGER_RAVAGE) != StateFlag.State.DENY;
    }

    /**
     * Returns false and sends a deny message when region command rules at the player's position
     * reject command; bypass allows everything.
     */
    public static boolean canExecuteCommand(ServerPlayer player, String command) {
        if (WorldGuardModCommon.getAdapter() == null) return true;
        LocalPlayer localPlayer = WorldGuardModCommon.getAdapter().adaptPlayer(player);
        if (WorldGuard.getInstance().getPlatform().getSessionManager().hasBypass(localPlayer, localPlayer.getWorld())) {
            return true;
        }
        RegionQuery query = getQuery();
        Location loc = weLoc(player.level(), player.blockPosition());
        ApplicableRegionSet set = query.getApplicableRegions(loc);
        Set<String> allowedCommands = set.queryValue(localPlayer, Flags.ALLOWED_CMDS);
        Set<String> blockedCommands = set.queryValue(localPlayer, Flags.BLOCKED_CMDS);
        // The filter is built only when at least one of the allowed and blocked sets exists for
        // this player, and either set may be null when passed in; with neither set, every command
        // is allowed.
        if (allowedCommands != null || blockedCommands != null) {
            CommandFilter filter = new CommandFilter(allowedCommands, blockedCommands);
            if (!filter.apply(command)) {
                tellDenyMessage(player, loc, localPlayer, "command");
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the blacklist from the world's configuration; the helpers below treat a null result as
     * "no blacklist" and allow the action.
     */
    private static Blacklist getBlacklist(World world) {
        return WorldGuard.getInstance().getPlatform().getGlobalStateManager().get(world).getBlacklist();
    }

    /**
     * Maps a game block to its WorldEdit type through the registry key string; returns null when
     * the block has no key.
     */
    private static BlockType weBlockType(Block block) {
        ResourceLocation key = net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(block);
        return key != null ? BlockTypes.get(key.toString()) : null;
    }

    /**
     * Maps a game item to its WorldEdit type through the registry key string; returns null when
     * the item has no key.
     */
    private static ItemType weItemType(Item item) {
        ResourceLocation key = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item);
        return key != null ? ItemTypes.get(key.toString()) : null;
    }

    /**
     * Runs the blacklist for a block action, building the event through factory; missing adapter,
     * client side, no blacklist or an unmapped block type all allow.
     */
    private static boolean checkBlockBlacklist(
            ServerPlayer player, Level level, BlockPos pos, Block block, BlacklistEventFactory factory) {
        if (WorldGuardModCommon.getAdapter() == null) {
            return true;
        }
        if (level.isClientSide()) {
            return true;
        }
        World world = WorldGuardModCommon.getAdapter().adaptWorld(level);
        Blacklist blacklist = getBlacklist(world);
        if (blacklist == null) {
            return true;
        }
        BlockType type = weBlockType(block);
        if (type == null) {
            return true;
        }
        // A null player is allowed and passed to the event as a null LocalPlayer.
        LocalPlayer localPlayer = player != null ? WorldGuardModCommon.getAdapter().adaptPlayer(player) : null;
        BlockVector3 vec = BlockVector3.at(pos.getX(), pos.getY(), pos.getZ());
        com.sk89q.worldguard.blacklist.target.Target target = new com.sk89q.worldguard.blacklist.target.BlockTarget(type);
        return blacklist.check(factory.create(localPlayer, vec, target), false, false);
    }

    /**
     * Same flow as checkBlockBlacklist but maps an item to an ItemTarget, so drop and acquire
     * events share one path.
     */
    private static boolean checkItemBlacklist(
            ServerPlayer player, Level level, BlockPos pos, Item item, BlacklistEventFactory factory) {
        if (WorldGuardModCommon.getAdapter() == null) {
            return true;
        }
        if (level.isClientSide()) {
            return true;
        }
        World world = WorldGuardModCommon.getAdapter().adaptWorld(level);
        Blacklist blacklist = getBlacklist(world);
        if (blacklist == null) {
            return true;
        }
        ItemType type = weItemType(item);
        if (type == null) {
            return true;
        }
        LocalPlayer localPlayer = player != null ? WorldGuardModCommon.getAdapter().adaptPlayer(player) : null;
        BlockVector3 vec = BlockVector3.at(pos.getX(), pos.getY(), pos.getZ());
        com.sk89q.worldguard.blacklist.target.Target target = new com.sk89q.worldguard.blacklist.target.ItemTarget(type);
        return blacklist.check(factory.create(localPlayer, vec, target), false, false);
    }

    /**
     * Matches the constructor shape of each blacklist event used here, letting the check*Blacklist
     * methods pass a constructor reference instead of building the event themselves.
     */
    @FunctionalInterface
    private interface BlacklistEventFactory {
        com.sk89q.worldguard.blacklist.event.BlacklistEvent create(
                LocalPlayer player, BlockVector3 vec, com.sk89q.worldguard.blacklist.target.Target target);
    }

    /**
     * Checks breaking the block currently at pos, read from the level before the break happens.
     */
    public static boolean checkBreakBlacklist(ServerPlayer player, Level level, BlockPos pos) {
        return checkBlockBlacklist(player, level, pos, level.getBlockState(pos).getBlock(), BlockBreakBlacklistEvent::new);
    }

    /**
     * Checks placing block at pos, using the block supplied by the caller rather than what the
     * level holds there.
     */
    public static boolean checkPlaceBlacklist(ServerPlayer player, Level level, BlockPos pos, Block block) {
        return checkBlockBlacklist(player, level, pos, block, BlockPlaceBlacklistEvent::new);
    }

    /**
     * Checks interacting with the block currently at pos, read from the level.
     */
    public static boolean checkInteractBlacklist(ServerPlayer player, Level level, BlockPos pos) {
        return checkBlockBlacklist(player, level, pos, level.getBlockState(pos).getBlock(), BlockInteractBlacklistEvent::new);
    }

    /**
     * Checks dropping item at pos through the item blacklist path.
     */
    public static boolean checkDropBlacklist(ServerPlayer player, Level level, BlockPos pos, Item item) {
        return checkItemBlacklist(player, level, pos, item, ItemDropBlacklistEvent::new);
    }

    /**
     * Checks acquiring item at pos through the item blacklist path.
     */
    public static boolean checkAcquireBlacklist(ServerPlayer player, Level level, BlockPos pos, Item item) {
        return checkItemBlacklist(player, level, pos, item, ItemAcquireBlacklistEvent::new);
    }
}
