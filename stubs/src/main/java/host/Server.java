// Stand-in for the Fabric dedicated server: mods started, players joined, commands run.
package host;

import java.io.*;
import java.nio.charset.*;
import java.util.*;
import com.google.gson.*;
import com.mojang.authlib.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.command.v2.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.minecraft.commands.*;
import net.minecraft.network.protocol.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

public final class Server {
    private static boolean modsStarted;

    /** Starts the mods (once per JVM), then a new server: commands registered, SERVER_STARTING fired. */
    public static synchronized MinecraftServer start() {
        if (!modsStarted) {
            modsStarted = true;
            startMods();
        }
        MinecraftServer server = new MinecraftServer();
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommands().getDispatcher(), new CommandBuildContext() {
        }, Commands.CommandSelection.DEDICATED);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        return server;
    }

    private static void startMods() {
        try {
            Map<String, JsonObject> mods = Agent.mods();
            List<JsonObject> ordered = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            mods.keySet().forEach(id -> order(id, mods, seen, ordered));
            for (JsonObject mod : ordered) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                // Only main entrypoints run, where a dedicated server under Fabric Loader also
                // runs the server entrypoints.
                if (entrypoints != null && entrypoints.has("main")) {
                    for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
                        ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot start the mods", e);
        }
    }

    /** Puts a mod after the mods it depends on. */
    private static void order(String id, Map<String, JsonObject> mods, Set<String> seen, List<JsonObject> ordered) {
        JsonObject mod = mods.get(id);
        // A dependency with no fabric.mod.json on the class path is skipped and version ranges are
        // not read, where Fabric Loader refuses to start when a dependency is unmet.
        if (mod == null || !seen.add(id)) {
            return;
        }
        if (mod.has("depends")) {
            mod.getAsJsonObject("depends").keySet().forEach(dependency -> order(dependency, mods, seen, ordered));
        }
        ordered.add(mod);
    }

    public static ServerPlayer join(MinecraftServer server, String name, boolean op) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(id, name);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile, ClientInformation.createDefault());
        player.setPos(0.5, 64, 0.5);
        if (op) {
            server.getPlayerList().op(profile);
        }
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Runs the line (one leading slash dropped) as the player's command; returns the chat lines sent meanwhile. */
    public static List<String> command(ServerPlayer player, String line) {
        List<Packet<?>> sent = player.connection.sent;
        int before = sent.size();
        player.connection.handleChatCommand(new ServerboundChatCommandPacket(line.startsWith("/") ? line.substring(1) : line));
        List<String> lines = new ArrayList<>();
        for (Packet<?> packet : sent.subList(before, sent.size())) {
            if (packet instanceof ClientboundSystemChatPacket chat) {
                lines.add(chat.content().getString());
            }
        }
        return lines;
    }

    public static void stop(MinecraftServer server) {
        // Only SERVER_STOPPING fires here, where Fabric API also sends SERVER_STOPPED once a real
        // server has shut down.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start();
        ServerPlayer player = join(server, args.length > 0 ? args[0] : "Player", true);
        // What the player is sent is printed as it comes, so an answer that comes later (a profile) shows too.
        Thread printer = new Thread(() -> {
            while (true) {
                print(player);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        printer.setDaemon(true);
        printer.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                command(player, line);
                print(player);
            }
        }
        stop(server);
        print(player);
    }

    private static int printed;

    private static synchronized void print(ServerPlayer player) {
        List<Packet<?>> sent = player.connection.sent;
        for (; printed < sent.size(); printed++) {
            if (sent.get(printed) instanceof ClientboundSystemChatPacket chat) {
                System.out.println(chat.content().getString());
            }
        }
    }
}
