/*
 * Saves a parent cuboid region, a child region and the global region to a YAML file in a temporary
 * directory, then loads them back keyed by id and compares bounds, parent link, priority, owners
 * and every flag value. A second test feeds hand-written files to the loader to check which
 * version headers it accepts. Loading always goes through the flag registry of the running
 * WorldGuard instance, so flag values are parsed by the same flags used to set them.
 */
package com.sk89q.worldguard.protection.managers.storage.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.entity.EntityTypes;
import com.sk89q.worldedit.world.gamemode.GameModes;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.GlobalProtectedRegion;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YamlRegionFileTest {

    /**
     * JUnit gives each test its own new temporary directory, so a file written by one test is
     * never seen by the other.
     */
    @TempDir
    Path dir;

    private Map<String, ProtectedRegion> load(File file) throws IOException {
        Map<String, ProtectedRegion> regions = new HashMap<>();
        // The loaded collection is turned into a map by region id; if two loaded regions shared an
        // id, the later one would replace the earlier in the map.
        new YamlRegionFile(file).load(WorldGuard.getInstance().getFlagRegistry()).forEach(r -> regions.put(r.getId(), r));
        return regions;
    }

    @Test
    void regionsComeBackAsSaved() throws IOException {
        ProtectedRegion parent = new ProtectedCuboidRegion("Parent", BlockVector3.at(0, 0, 0), BlockVector3.at(20, 20, 20));
        // The corners are given largest first; the later asserts expect a loaded minimum of (1, 2,
        // 3) and maximum of (5, 6, 7), so the corners come back ordered.
        ProtectedRegion child = new ProtectedCuboidRegion("child", BlockVector3.at(5, 6, 7), BlockVector3.at(1, 2, 3));
        ProtectedRegion global = new GlobalProtectedRegion(ProtectedRegion.GLOBAL_REGION);
        UUID owner = UUID.randomUUID();
        // The parent must be saved in the same call as the child so the loader can resolve the
        // link to the loaded "Parent" region, which is what the first assert compares.
        child.setParent(parent);
        child.setPriority(3);
        child.getOwners().add(owner);
        child.setFlag(Flags.PVP, StateFlag.State.DENY);
        child.setFlag(Flags.DENY_MESSAGE, "Not here, %what%!");
        // Together these flags cover state, string, string-set, entity-type-set, game-mode and
        // long values, and the whole flag map is compared in one assert, so a flag type that loses
        // or changes its value fails the test.
        child.setFlag(Flags.BLOCKED_CMDS, Set.of("/god", "/heal"));
        child.setFlag(Flags.DENY_SPAWN, Set.of(EntityTypes.get("zombie")));
        child.setFlag(Flags.GAME_MODE, GameModes.CREATIVE);
        child.setFlag(Flags.TIME_LOCK, 6000L);
        global.setFlag(Flags.WATER_FLOW, StateFlag.State.ALLOW);
        File file = dir.resolve("regions.yml").toFile();
        new YamlRegionFile(file).save(List.of(parent, child, global));

        Map<String, ProtectedRegion> loaded = load(file);
        ProtectedRegion read = loaded.get("child");
        assertEquals(loaded.get("Parent"), read.getParent());
        assertEquals(BlockVector3.at(1, 2, 3), read.getMinimumPoint());
        assertEquals(BlockVector3.at(5, 6, 7), read.getMaximumPoint());
        assertEquals(3, read.getPriority());
        assertEquals(Set.of(owner), read.getOwners());
        assertEquals(child.getFlags(), read.getFlags());
        assertEquals(StateFlag.State.ALLOW, loaded.get(ProtectedRegion.GLOBAL_REGION).getFlag(Flags.WATER_FLOW));
    }

    @Test
    void onlyVersionOneIsRead() throws IOException {
        Path file = dir.resolve("regions.yml");
        // A file with no version key at all still loads, and its one region "old" comes back.
        Files.writeString(file, "regions:\n  old:\n    type: cuboid\n    min: {x: 0, y: 0, z: 0}\n    max: {x: 1, y: 1, z: 1}\n");
        assertEquals(Set.of("old"), load(file.toFile()).keySet());
        // Version 2 makes the load fail with an IOException, even though the regions map is empty.
        Files.writeString(file, "version: 2\nregions: {}\n");
        assertThrows(IOException.class, () -> load(file.toFile()));
    }
}
