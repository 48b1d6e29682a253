/*
 * Holds each built-in flag as a shared constant: state flags for allow or deny rules, plus text,
 * command lists, entity types, game mode, weather, time and locations. The flag classes parse and
 * store the values. ApplicableRegionSet picks which region's value applies; when no region sets
 * BUILD, it decides BUILD by membership of the top-priority region.
 */
package com.sk89q.worldguard.protection.flags;

import com.sk89q.worldedit.world.entity.EntityType;
import com.sk89q.worldedit.world.gamemode.GameMode;
import com.sk89q.worldedit.world.weather.WeatherType;

/**
 * Every flag; the name is the constant's name in lower case with '-' for '_'. No flag has a default.
 */
public final class Flags {

    /**
     * Each is a StateFlag, so typed values are allow or deny in any case, stored as the lower-case
     * name. A SimpleFlagRegistry looks names up ignoring case, so two flags whose names differ
     * only in case would replace each other there.
     */
    public static final StateFlag
        BUILD = new StateFlag("build"), BLOCK_BREAK = new StateFlag("block-break"),
        BLOCK_PLACE = new StateFlag("block-place"), INTERACT = new StateFlag("interact"),
        CHEST_ACCESS = new StateFlag("chest-access"), USE = new StateFlag("use"),
        USE_ANVIL = new StateFlag("use-anvil"), SLEEP = new StateFlag("sleep"),
        RESPAWN_ANCHORS = new StateFlag("respawn-anchors"), LIGHTER = new StateFlag("lighter"),
        PLACE_VEHICLE = new StateFlag("place-vehicle"), TNT = new StateFlag("tnt"),
        CREEPER_EXPLOSION = new StateFlag("creeper-explosion"), WITHER_DAMAGE = new StateFlag("wither-damage"),
        GHAST_FIREBALL = new StateFlag("ghast-fireball"), WIND_CHARGE_BURST = new StateFlag("wind-charge-burst"),
        OTHER_EXPLOSION = new StateFlag("other-explosion"), FROSTED_ICE_FORM = new StateFlag("frosted-ice-form"),
        PISTONS = new StateFlag("pistons"), WATER_FLOW = new StateFlag("water-flow"),
        LAVA_FLOW = new StateFlag("lava-flow"), HUNGER_DRAIN = new StateFlag("hunger-drain"),
        HEALTH_REGEN = new StateFlag("health-regen"), FIRE_SPREAD = new StateFlag("fire-spread"),
        FALL_DAMAGE = new StateFlag("fall-damage"), PVP = new StateFlag("pvp"),
        MOB_DAMAGE = new StateFlag("mob-damage"), DESTROY_VEHICLE = new StateFlag("destroy-vehicle"),
        ENTITY_PAINTING_DESTROY = new StateFlag("entity-painting-destroy"),
        ENTITY_ITEM_FRAME_DESTROY = new StateFlag("entity-item-frame-destroy"),
        DAMAGE_ANIMALS = new StateFlag("damage-animals"), RIDE = new StateFlag("ride"),
        ITEM_FRAME_ROTATE = new StateFlag("item-frame-rotate"), ITEM_DROP = new StateFlag("item-drop"),
        ITEM_PICKUP = new StateFlag("item-pickup"), LIGHTNING = new StateFlag("lightning"),
        MOB_SPAWNING = new StateFlag("mob-spawning"), ICE_FORM = new StateFlag("ice-form"),
        SNOW_FALL = new StateFlag("snow-fall"), LEAF_DECAY = new StateFlag("leaf-decay"),
        ICE_MELT = new StateFlag("ice-melt"), SNOW_MELT = new StateFlag("snow-melt"),
        SOIL_DRY = new StateFlag("soil-dry"), GRASS_SPREAD = new StateFlag("grass-spread"),
        MYCELIUM_SPREAD = new StateFlag("mycelium-spread"), CROP_GROWTH = new StateFlag("crop-growth"),
        VINE_GROWTH = new StateFlag("vine-growth"), ROCK_GROWTH = new StateFlag("rock-growth"),
        MUSHROOMS = new StateFlag("mushrooms"), COPPER_FADE = new StateFlag("copper-fade"),
        TRAMPLE_BLOCKS = new StateFlag("trample-blocks"), ENDER_BUILD = new StateFlag("ender-build"),
        SNOWMAN_TRAILS = new StateFlag("snowman-trails"), RAVAGER_RAVAGE = new StateFlag("ravager-ravage"),
        ENTRY = new StateFlag("entry"), EXIT = new StateFlag("exit");

    /**
     * Text is kept exactly as typed, untrimmed.
     */
    public static final StringFlag DENY_MESSAGE = new StringFlag("deny-message");
    /**
     * The element flags have a null name and only parse and convert items. SetFlag trims each
     * comma-separated part, so "a, b,a" gives {a, b}, in first-seen order.
     */
    public static final SetFlag<String> ALLOWED_CMDS = new SetFlag<>("allowed-cmds", new StringFlag(null));
    public static final SetFlag<String> BLOCKED_CMDS = new SetFlag<>("blocked-cmds", new StringFlag(null));
    /**
     * Items are entity type ids looked up in WorldEdit's registry after lower-casing. One unknown
     * typed id rejects the whole input, while unknown stored ids are dropped on load.
     */
    public static final SetFlag<EntityType> DENY_SPAWN =
            new SetFlag<>("deny-spawn", new RegistryFlag<>(null, EntityType.REGISTRY));
    /**
     * Stored as the game mode's id; a stored id the registry lacks reads as null.
     */
    public static final RegistryFlag<GameMode> GAME_MODE = new RegistryFlag<>("game-mode", GameMode.REGISTRY);
    public static final RegistryFlag<WeatherType> WEATHER_LOCK = new RegistryFlag<>("weather-lock", WeatherType.REGISTRY);
    /**
     * Values are in ticks: day is 1000, noon 6000, night 13000 and midnight 18000; any other text
     * must parse as a long.
     */
    public static final TimeLockFlag TIME_LOCK = new TimeLockFlag("time-lock");
    /**
     * Only "#here" can be typed, and it takes the sending player's location.
     */
    public static final LocationFlag TELE_LOC = new LocationFlag("tele-loc");
    public static final LocationFlag SPAWN_LOC = new LocationFlag("spawn-loc");

    /**
     * Private, so no instances exist; the class only holds the constants.
     */
    private Flags() {
    }

}
