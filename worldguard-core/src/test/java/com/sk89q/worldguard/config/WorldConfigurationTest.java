/*
 * Tests how WorldConfiguration reads files from a temporary directory. The first test writes a
 * global config.yml and a per-world config.yml, and checks that a world key overrides the global
 * one. It also checks that a global key applies when the world file is silent, and that keys set
 * in neither file take their defaults. The second test writes a blacklist.txt and checks that each
 * listed target is refused only for the action on its line.
 */
package com.sk89q.worldguard.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.block.BlockTypes;
import com.sk89q.worldedit.world.entity.EntityTypes;
import com.sk89q.worldedit.world.item.ItemTypes;
import com.sk89q.worldguard.blacklist.Blacklist;
import com.sk89q.worldguard.blacklist.event.BlockBreakBlacklistEvent;
import com.sk89q.worldguard.blacklist.event.ItemDropBlacklistEvent;
import com.sk89q.worldguard.blacklist.target.BlockTarget;
import com.sk89q.worldguard.blacklist.target.ItemTarget;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldConfigurationTest {

    @TempDir
    Path dir;

    @Test
    void worldKeyThenGlobalKeyThenDefault() throws IOException {
        Files.writeString(dir.resolve("config.yml"), "disable-fire-spread: true\nitem-durability: true\nblock-tnt-block-damage: true\n");
        Files.createDirectories(dir.resolve("world"));
        Files.writeString(dir.resolve("world/config.yml"), "item-durability: false\nblock-creature-spawn: [zombie]\n");
        // The global file is loaded first and passed in, so the world's values are laid over it.
        WorldConfiguration config = new WorldConfiguration(dir.resolve("world").toFile(),
                WorldConfiguration.load(dir.resolve("config.yml").toFile()));
        assertTrue(config.disableFireSpread);
        // The global file sets item-durability to true, but the world file's false wins.
        assertFalse(config.itemDurability);
        assertTrue(config.blockTNTBlockDamage);
        // opPermissions and disableLavaDamage appear in neither file, so these two checks see the
        // defaults.
        assertTrue(config.opPermissions);
        assertFalse(config.disableLavaDamage);
        // The bare name "zombie" in the world file resolves to the namespaced entity type
        // "minecraft:zombie".
        assertEquals(Set.of(EntityTypes.get("minecraft:zombie")), config.blockCreatureSpawn);
        // The world directory has no blacklist.txt, so no blacklist is built.
        assertNull(config.getBlacklist());
    }

    @Test
    void blacklistDeniesListedTargetsOfItsAction() throws IOException {
        Files.writeString(dir.resolve("blacklist.txt"), "break stone,minecraft:tnt\ndrop apple\n");
        // No global configuration is passed here, and the blacklist comes from blacklist.txt in
        // the given directory.
        Blacklist blacklist = new WorldConfiguration(dir.toFile(), null).getBlacklist();
        BlockVector3 at = BlockVector3.at(0, 0, 0);
        assertFalse(blacklist.check(new BlockBreakBlacklistEvent(null, at, new BlockTarget(BlockTypes.get("minecraft:stone"))), false, false));
        // The file lists "minecraft:tnt", while the lookup uses the bare "tnt". The break is still
        // refused, so both spellings name the same block.
        assertFalse(blacklist.check(new BlockBreakBlacklistEvent(null, at, new BlockTarget(BlockTypes.get("tnt"))), false, false));
        // Dirt is not on the break line, so breaking it is allowed.
        assertTrue(blacklist.check(new BlockBreakBlacklistEvent(null, at, new BlockTarget(BlockTypes.get("dirt"))), false, false));
        assertFalse(blacklist.check(new ItemDropBlacklistEvent(null, at, new ItemTarget(ItemTypes.get("apple"))), false, true));
        // Stone is only on the break line, so dropping the stone item is allowed. Entries apply
        // only to their own action.
        assertTrue(blacklist.check(new ItemDropBlacklistEvent(null, at, new ItemTarget(ItemTypes.get("stone"))), false, true));
    }
}
