// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;
import com.mojang.authlib.*;
import net.minecraft.commands.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.*;
import net.minecraft.server.network.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    private ClientInformation clientInformation;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation clientInformation) {
        super(level, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.clientInformation = clientInformation;
    }

    public MinecraftServer getServer() { return server; }
    public ClientInformation clientInformation() { return clientInformation; }
    public void updateOptions(ClientInformation clientInformation) { this.clientInformation = clientInformation; }
    public boolean setGameMode(GameType gameMode) { return this.gameMode.changeGameModeForPlayer(gameMode); }

    public boolean hasPermissions(int level) {
        return getPermissionLevel() >= level;
    }

    private int getPermissionLevel() {
        // Any operator gets level 4 here, while Minecraft reads each operator's own level, 1 to 4,
        // from the ops list.
        return server.getPlayerList().isOp(getGameProfile()) ? 4 : 0;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, getPermissionLevel());
    }

    public void sendSystemMessage(Component message) {
        connection.send(new ClientboundSystemChatPacket(message, false));
    }

    public boolean drop(boolean fullStack) {
        ItemStack stack = getInventory().removeFromSelected(fullStack);
        if (stack.isEmpty()) {
            return false;
        }
        return ((ServerLevel) level()).addFreshEntity(new ItemEntity(level(), getX(), getY(), getZ(), stack));
    }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        teleportTo(level, x, y, z, EnumSet.noneOf(RelativeMovement.class), yRot, xRot);
    }

    /**
     * The relative set is ignored here, while in Minecraft each flag in it makes that coordinate
     * or angle an offset from the current one.
     */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        setLevel(level);
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        return true;
    }

    @Override
    public void tick() {
        getFoodData().tick(this);
    }
}
