// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import java.util.*;
import com.mojang.authlib.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.server.network.*;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final UserBanList bans = new UserBanList();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() { return players; }
    public UserBanList getBans() { return bans; }
    public void op(GameProfile profile) { ops.add(profile.getId()); }
    public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()); }

    /**
     * Unlike Minecraft's, takes no connection and sends no login packets or join message.
     */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        ((ServerLevel) player.level()).addFreshEntity(player);
        player.connection = new ServerGamePacketListenerImpl(server, player);
        server.getProfileCache().add(player.getGameProfile());
    }
}
