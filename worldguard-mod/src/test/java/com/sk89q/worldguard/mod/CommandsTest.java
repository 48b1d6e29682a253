/*
 * Runs the mod's region, WorldGuard, player and utility commands as chat lines typed by players on
 * the test server. Each test checks both the reply text and the state that results in regions,
 * players, inventories, files and the world. Regions are built with the base class's region
 * helper, whose selection spans y 0 to 255, and read back through the region manager of the
 * overworld.
 */
package com.sk89q.worldguard.mod;

import static com.sk89q.worldguard.protection.flags.StateFlag.State.DENY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.fabric.FabricAdapter;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.entity.EntityTypes;
import com.sk89q.worldedit.world.gamemode.GameModes;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import host.Server;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetDefaultSpawnPositionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;

import org.junit.jupiter.api.Test;

class CommandsTest extends ModTestBase {

    private String last(ServerPlayer player, String line) {
        List<String> lines = run(player, line);
        // This takes the final reply line; a command that sends no reply gives an empty list, and
        // get(-1) then throws IndexOutOfBoundsException.
        return lines.get(lines.size() - 1);
    }

    @Test
    void defineAndRedefineFromTheSelection() {
        // A newly joined operator has no selection yet, so define must refuse.
        ServerPlayer carol = Server.join(server, "Carol", true);
        assertTrue(last(carol, "/rg define spawn").contains("Make a region selection first."));
        region("spawn", 0, 0, 9, 9, "pvp deny");
        // The helper selects y 0 to 255, which is why the maximum point is (9, 255, 9).
        assertEquals(BlockVector3.at(9, 255, 9), regions().getRegion("spawn").getMaximumPoint());
        // Ids clash regardless of case: "SPAWN" matches the existing "spawn".
        assertTrue(last(alice, "/rg define SPAWN").contains("already exists"));
        assertTrue(last(alice, "/rg define bad.id").contains("Invalid region ID"));
        // Only the second corner moves; the first stays at (0, 0, 0) from the helper. Redefine
        // therefore takes the new maximum (20, 100, 20) and keeps the flag that was already set.
        run(alice, "//pos2 20 100 20");
        run(alice, "/rg redefine spawn");
        ProtectedRegion spawn = regions().getRegion("spawn");
        assertEquals(BlockVector3.at(20, 100, 20), spawn.getMaximumPoint());
        assertEquals(DENY, spawn.getFlag(Flags.PVP));
    }

    @Test
    void flagsTakeTypedValuesAndClear() {
        // Flag values are parsed by type: "noon" becomes 6000 ticks for time-lock, and bare entity
        // names resolve to their minecraft: ids.
        region("spawn", 0, 0, 9, 9, "game-mode creative", "time-lock noon", "deny-spawn zombie,cow");
        ProtectedRegion spawn = regions().getRegion("spawn");
        assertEquals(GameModes.CREATIVE, spawn.getFlag(Flags.GAME_MODE));
        assertEquals(6000L, spawn.getFlag(Flags.TIME_LOCK));
        assertEquals(Set.of(EntityTypes.get("minecraft:zombie"), EntityTypes.get("minecraft:cow")), spawn.getFlag(Flags.DENY_SPAWN));
        // A flag given with no value is cleared. The region object fetched earlier shows the
        // change, so the command edits that same object.
        run(alice, "/rg flag spawn game-mode");
        assertNull(spawn.getFlag(Flags.GAME_MODE));
        assertTrue(last(alice, "/rg flag spawn pvp maybe").contains("Invalid value for flag pvp"));
        assertTrue(last(alice, "/rg flag spawn colour red").contains("Unknown flag: colour"));
        assertTrue(last(alice, "/rg flag nowhere pvp deny").contains("Unknown region: nowhere"));
        // The command accepts the global region id, and the region is then found through the
        // manager.
        run(alice, "/rg flag __global__ water-flow deny");
        assertEquals(DENY, regions().getRegion(ProtectedRegion.GLOBAL_REGION).getFlag(Flags.WATER_FLOW));
    }

    @Test
    void infoListAndPlayersByName() {
        region("spawn", 0, 0, 9, 9, "pvp deny");
        // The plain player's name changes in every test, so it is read from the profile each time.
        String name = bob.getGameProfile().getName();
        run(alice, "/rg addmember spawn " + name);
        run(alice, "/rg addowner spawn Alice");
        ProtectedRegion spawn = regions().getRegion("spawn");
        assertEquals(Set.of(bob.getUUID()), spawn.getMembers());
        assertEquals(Set.of(alice.getUUID()), spawn.getOwners());
        // Info comes back as one message with newline-separated lines; owners and members are
        // shown by name, not by UUID.
        assertEquals(List.of("Region: spawn (priority 0)\nBounds: (0, 0, 0) - (9, 255, 9)\nOwners: Alice\nMembers: " + name
                + "\nFlags: pvp: deny"), run(alice, "/rg info spawn"));
        assertEquals(List.of("Regions (1): spawn"), run(alice, "/rg list"));
        run(alice, "/rg removemember spawn " + name);
        run(alice, "/rg removeowner spawn Alice");
        assertTrue(spawn.getMembers().isEmpty() && spawn.getOwners().isEmpty());
    }

    @Test
    void parentsPrioritiesAndRemoval() {
        region("outer", 0, 0, 20, 20);
        region("inner", 5, 5, 9, 9);
        run(alice, "/rg setparent inner outer");
        // Making outer a child of its own child is refused with a message that mentions a circle.
        assertTrue(last(alice, "/rg setparent outer inner").contains("circle"));
        run(alice, "/rg setpriority inner 7");
        ProtectedRegion inner = regions().getRegion("inner");
        assertEquals("outer", inner.getParent().getId());
        assertEquals(7, inner.getPriority());
        // Setparent with no parent id clears the parent.
        run(alice, "/rg setparent inner");
        assertNull(inner.getParent());
        run(alice, "/rg remove outer");
        assertFalse(regions().hasRegion("outer"));
    }

    @Test
    void selectTeleportSaveAndLoad() throws Exception {
        region("spawn", 0, 0, 9, 9);
        // The first corner is moved away first, so the later assert proves that select overwrote
        // it with the region's minimum point.
        run(alice, "//pos1 50 50 50");
        run(alice, "/rg select spawn");
        assertEquals(BlockVector3.at(0, 0, 0), WorldEdit.getInstance().getSessionManager()
                .get(FabricAdapter.adaptPlayer(alice)).getSelection(FabricAdapter.adapt(level)).getMinimumPoint());
        assertTrue(last(alice, "/rg teleport spawn").contains("has no teleport location"));
        alice.setPos(3.5, 70, 4.5);
        // "#here" takes the player's position at the moment the command runs.
        run(alice, "/rg flag spawn tele-loc #here");
        // The player is moved away so the teleport has a visible effect; the assert checks that x
        // is back at 3.5.
        alice.setPos(100, 64, 100);
        run(alice, "/rg teleport spawn");
        assertEquals(3.5, alice.getX());
        // Setting the flag writes to the world's regions.yml straight away, with no explicit save.
        assertTrue(Files.readString(CONFIG.resolve("worlds/overworld/regions.yml")).contains("tele-loc"));
        regions().removeRegion("spawn");
        // Load reads the file back, which brings back the region that was removed only in memory.
        run(alice, "/rg load");
        assertTrue(regions().hasRegion("spawn"));
        regions().removeRegion("spawn");
        // Save writes the in-memory state, so the region removed just before is gone from the
        // file.
        run(alice, "/rg save");
        assertFalse(Files.readString(CONFIG.resolve("worlds/overworld/regions.yml")).contains("spawn"));
    }

    private boolean hurt() {
        // Generic damage of 4 with no attacker; hurt reports whether any damage was applied.
        return bob.hurt(new DamageSource(DamageTypes.GENERIC, null, null), 4);
    }

    @Test
    void worldguardSubCommands() throws Exception {
        assertEquals(List.of("§6WorldGuard Mod§r - region protection for this server.", "WorldGuard Mod 1.21.1-1.5.0"),
                run(alice, "/wg version"));
        assertTrue(run(alice, "/wg report").get(0).contains("Platform: WorldGuard Mod 1.21.1-1.5.0"));
        assertEquals(List.of("Session states cleared."), run(alice, "/wg flushstates"));
        // Before the reload, the global setting is false in the per-world configuration.
        assertFalse(WorldGuard.getInstance().getPlatform().getGlobalStateManager().get(FabricAdapter.adapt(level)).disableLavaDamage);
        // configure writes the global config file and reloads, and the per-world configuration
        // then shows the global setting.
        configure("config.yml", "disable-lava-damage: true\n");
        assertTrue(WorldGuard.getInstance().getPlatform().getGlobalStateManager().get(FabricAdapter.adapt(level)).disableLavaDamage);
        run(alice, "/wg profile 1");
        // The first stopprofile ends the running profile and returns its report; the second has
        // nothing left to stop.
        assertTrue(run(alice, "/wg stopprofile").get(0).startsWith("Profile of main"));
        assertTrue(run(alice, "/wg stopprofile").get(0).contains("No profile is running."));
    }

    @Test
    void playerCommands() {
        String name = bob.getGameProfile().getName();
        run(alice, "/god " + name);
        // While god mode is on, damage is refused.
        assertFalse(hurt());
        run(alice, "/ungod " + name);
        assertTrue(hurt());
        run(alice, "/heal " + name);
        // Heal restores the player to 20 health.
        assertEquals(20, bob.getHealth());
        run(alice, "/slay " + name);
        assertEquals(0, bob.getHealth());
        bob.setPos(30, 64, -7);
        run(alice, "/locate " + name);
        // Locate answers by sending the operator a default spawn position packet at the target's
        // block, with angle 0.
        assertTrue(alice.connection.sent.contains(new ClientboundSetDefaultSpawnPositionPacket(new BlockPos(30, 64, -7), 0)));
        assertTrue(run(alice, "/heal Nobody").get(0).contains("No player matched 'Nobody'."));
    }

    @Test
    void stackMergesEqualItems() {
        List<ItemStack> items = alice.getInventory().items;
        items.set(0, new ItemStack(Items.STONE, 10));
        items.set(1, new ItemStack(Items.DIRT, 5));
        // Trace: stone 10 in slot 0, dirt 5 in slot 1, stone 60 in slot 2. Stacking fills slot 0
        // to 64 by moving 54 from slot 2, which leaves 6 there, and the dirt stays as it was.
        items.set(2, new ItemStack(Items.STONE, 60));
        run(alice, "/stack");
        assertEquals(64, items.get(0).getCount());
        assertEquals(5, items.get(1).getCount());
        assertEquals(6, items.get(2).getCount());
    }

    @Test
    void fireAndActivityToggles() {
        BlockPos fire = set(0, 64, 0, Blocks.FIRE);
        BlockPos planks = set(1, 64, 0, Blocks.OAK_PLANKS);
        // With no world name, stopfire applies to the world the player is in.
        run(alice, "/stopfire");
        ((FireBlock) Blocks.FIRE).tick(level.getBlockState(fire), level, fire, RandomSource.create());
        assertTrue(level.getBlockState(planks).is(Blocks.OAK_PLANKS));
        run(alice, "/allowfire overworld");
        ((FireBlock) Blocks.FIRE).tick(level.getBlockState(fire), level, fire, RandomSource.create());
        assertTrue(level.getBlockState(planks).is(Blocks.FIRE));
        // An unknown world name is reported, not ignored.
        assertTrue(run(alice, "/stopfire nowhere").get(0).contains("No world found by name: nowhere"));

        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        level.addFreshEntity(zombie);
        // Without "confirm", halt-activity only asks for confirmation, so the zombie is still
        // present after it runs.
        assertTrue(run(alice, "/halt-activity").get(0).contains("/halt-activity confirm"));
        assertFalse(zombie.isRemoved());
        // The confirmed form removes the single zombie and reports the count, and the player
        // running the command is kept.
        assertEquals(List.of("Removed 1 entities."), run(alice, "/stoplag confirm"));
        assertTrue(zombie.isRemoved() && !alice.isRemoved());
    }
}
