/*
 * Runs the mod end to end against a live server set up by ModTestBase. It checks that config is
 * written at startup, that flag registration is closed after loading, and that regions survive a
 * stop and restart. It also checks command error messages and tab completion through the server's
 * command dispatcher. The tests use the inherited server, level, CONFIG, alice and bob, and the
 * restart test reassigns server and level.
 */
package com.sk89q.worldguard.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.registry.SimpleFlagRegistry;

import java.nio.file.Files;
import java.util.List;

import host.Server;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class StartTest extends ModTestBase {

    @Test
    void startsLoadsSavesAndStops() throws Exception {
        assertTrue(Files.exists(CONFIG.resolve("config.yml")));
        // Registering a flag once the server is running must throw IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> ((SimpleFlagRegistry) WorldGuard.getInstance().getFlagRegistry()).register(new StateFlag("late")));
        region("Spawn", 0, 0, 9, 9, "pvp deny");
        // Stopping the server is what writes regions.yml, so the file check must come after this.
        Server.stop(server);
        assertTrue(Files.readString(CONFIG.resolve("worlds/overworld/regions.yml")).contains("Spawn"));
        // Both server and level are replaced so that later lookups go to the restarted instance.
        server = Server.start();
        level = server.overworld();
        // The lookup uses lowercase "spawn", but the next line shows the stored id keeps its
        // original case "Spawn".
        assertEquals(StateFlag.State.DENY, regions().getRegion("spawn").getFlag(com.sk89q.worldguard.protection.flags.Flags.PVP));
        assertEquals("Spawn", regions().getRegion("spawn").getId());
    }

    @Test
    void errorsAreReportedToTheSender() {
        // bob is refused before his arguments are parsed, while alice gets usage errors.
        assertEquals(List.of("§cYou don't have permission to use this command."), run(bob, "/rg define x"));
        assertEquals(List.of("§cToo few arguments.", "§c/region define <id>"), run(alice, "/rg define"));
        assertEquals(List.of("§cAn error occurred while running the command: Unknown region: nowhere"),
                run(alice, "/rg info nowhere"));
    }

    @Test
    void completesEveryCommand() throws Exception {
        region("spawn", 0, 0, 9, 9);
        assertEquals(List.of("flag"), complete(alice, "rg fl"));
        assertEquals(List.of("spawn"), complete(alice, "region info sp"));
        assertEquals(List.of("pvp"), complete(alice, "rg flag spawn pv"));
        // The trailing space asks for the next argument, so all three state values are listed.
        assertEquals(List.of("allow", "deny", "none"), complete(alice, "rg flag spawn pvp "));
        assertEquals(List.of("reload", "report"), complete(alice, "wg re"));
        assertEquals(List.of(bob.getGameProfile().getName()), complete(alice, "god B"));
        assertEquals(List.of("overworld"), complete(alice, "stopfire "));
        assertEquals(List.of("confirm"), complete(alice, "stoplag c"));
    }

    /**
     * Completion input has no leading slash. The call blocks on the suggestion future and returns
     * the suggestion texts in order.
     */
    private List<String> complete(ServerPlayer player, String input) throws Exception {
        return server.getCommands().getDispatcher().getCompletionSuggestions(input, player.createCommandSourceStack())
                .get().getList().stream().map(s -> s.getText()).toList();
    }
}
