package com.sk89q.worldguard.mod;

import com.sk89q.worldedit.fabric.FabricAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import host.Server;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Each test gets a server started by the host as users start it, with no config, an operator and a
 * plain player whose name is new in each test (deny messages to a player are held back for 500 ms).
 */
abstract class ModTestBase {

    static final Path CONFIG = Paths.get("config", "worldguard");
    private static int count;
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer alice;
    ServerPlayer bob;

    @BeforeEach
    void start() throws IOException {
        if (Files.exists(CONFIG)) {
            try (Stream<Path> files = Files.walk(CONFIG)) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        server = Server.start();
        level = server.overworld();
        alice = Server.join(server, "Alice", true);
        bob = Server.join(server, "Bob" + ++count, false);
    }

    @AfterEach
    void stop() {
        Server.stop(server);
    }

    static List<String> run(ServerPlayer player, String line) {
        return Server.command(player, line);
    }

    /**
     * Every chat line the player has been sent.
     */
    static List<String> messages(ServerPlayer player) {
        return player.connection.sent.stream().filter(p -> p instanceof ClientboundSystemChatPacket)
                .map(p -> ((ClientboundSystemChatPacket) p).content().getString()).toList();
    }

    /**
     * Alice defines the region from a selection and sets each flag, e.g. "pvp deny".
     */
    void region(String id, int x1, int z1, int x2, int z2, String... flags) {
        run(alice, "//pos1 " + x1 + " 0 " + z1);
        run(alice, "//pos2 " + x2 + " 255 " + z2);
        run(alice, "/rg define " + id);
        for (String flag : flags) {
            run(alice, "/rg flag " + id + " " + flag);
        }
    }

    RegionManager regions() {
        return WorldGuard.getInstance().getPlatform().getRegionContainer().get(FabricAdapter.adapt(level));
    }

    BlockPos set(int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        return pos;
    }

    /**
     * Writes a file under config/worldguard and reads the configuration again.
     */
    void configure(String file, String text) throws IOException {
        Files.createDirectories(CONFIG.resolve(file).getParent());
        Files.writeString(CONFIG.resolve(file), text);
        run(alice, "/wg reload");
    }
}
