package com.sk89q.worldguard.config;

import com.sk89q.util.yaml.YAMLProcessor;
import com.sk89q.worldedit.world.entity.EntityType;
import com.sk89q.worldedit.world.entity.EntityTypes;
import com.sk89q.worldguard.blacklist.Blacklist;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

/**
 * One world's settings, from {@code config.yml} in its folder, falling back to the global file.
 */
public class WorldConfiguration {

    public boolean opPermissions = true;
    public boolean itemDurability = true;
    public boolean disableFireSpread;
    public boolean disableFallDamage, disableLavaDamage, disableFireDamage, disableLightningDamage,
            disableDrowningDamage, disableSuffocationDamage, disableVoidDamage, disableMobDamage;
    public boolean disableExpDrops, allowTamedSpawns, blockGroundSlimes;
    public Set<EntityType> blockCreatureSpawn = new HashSet<>();
    public boolean disableIceFormation, disableSnowFormation;
    public boolean disableLeafDecay, disableIceMelting, disableSnowMelting, disableSoilDehydration,
            disableGrassGrowth, disableMyceliumSpread, disableCropGrowth, disableVineGrowth, disableRockGrowth,
            disableMushroomSpread, disableCopperBlockFade;
    public boolean disablePlayerCropTrampling, disableCreatureCropTrampling;
    public boolean disableEndermanGriefing, disableSnowmanTrails;
    public boolean blockOtherExplosions, blockCreeperBlockDamage, blockWitherBlockDamage, blockFireballBlockDamage,
            blockTNTBlockDamage;
    public boolean ignoreHopperMoveEvents, breakDeniedHoppers;
    public boolean blockLighter;

    private final Blacklist blacklist;

    /**
     * Subclasses must not give their public fields initializers: they would overwrite what is
     * loaded here.
     */
    public WorldConfiguration(File worldFolder, YAMLProcessor parent) {
        loadFields(this, load(new File(worldFolder, "config.yml")), parent);
        blacklist = Blacklist.load(new File(worldFolder, "blacklist.txt"));
    }

    /**
     * Null when the world has no blacklist file or it has no entry.
     */
    public Blacklist getBlacklist() {
        return blacklist;
    }

    /**
     * Reads a YAML file; a missing or unreadable one has no keys.
     */
    static YAMLProcessor load(File file) {
        YAMLProcessor config = new YAMLProcessor(file, false);
        try {
            config.load();
        } catch (IOException e) {
            LogManager.getLogger("WorldGuard").error("Failed to read " + file, e);
        }
        return config;
    }

    /**
     * Sets each public field of the target from the key of its name in kebab case
     * ({@code disableFireSpread} is {@code disable-fire-spread}) in config, else in fallback (may be
     * null), else leaves it. A set field takes a list of entity ids.
     */
    static void loadFields(Object target, YAMLProcessor config, YAMLProcessor fallback) {
        for (Field field : target.getClass().getFields()) {
            String key = field.getName().replaceAll("([a-z0-9])([A-Z])", "$1-$2")
                    .replaceAll("([A-Z])([A-Z][a-z])", "$1-$2").toLowerCase();
            Object value = config.getProperty(key);
            if (value == null && fallback != null) {
                value = fallback.getProperty(key);
            }
            if (value instanceof Collection<?> ids && field.getType() == Set.class) {
                Set<EntityType> types = new HashSet<>();
                for (Object id : ids) {
                    EntityType type = EntityTypes.get(id.toString());
                    if (type != null) {
                        types.add(type);
                    }
                }
                value = types;
            } else if (field.getType() == boolean.class && value != null) {
                value = Boolean.parseBoolean(value.toString());
            }
            try {
                if (value != null) {
                    field.set(target, value);
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                LogManager.getLogger("WorldGuard").warn("Bad value for " + key + ": " + value);
            }
        }
    }

}
