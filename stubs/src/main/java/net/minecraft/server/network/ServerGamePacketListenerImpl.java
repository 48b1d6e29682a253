// Stand-in for Minecraft's ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.network.protocol.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.block.entity.*;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    public final List<Packet<?>> sent = new ArrayList<>();
    private final MinecraftServer server;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /**
     * Packets are only kept in sent, not delivered to a client as in Minecraft.
     */
    public void send(Packet<?> packet) {
        sent.add(packet);
    }

    public void disconnect(Component reason) {
        server.getPlayerList().getPlayers().remove(player);
    }

    /** Writes the packet's lines on the sign. */
    public void handleSignUpdate(ServerboundSignUpdatePacket packet) {
        // Unlike Minecraft, nothing checks distance, wax or who may edit before the text is
        // written.
        if (player.level().getBlockEntity(packet.getPos()) instanceof SignBlockEntity sign) {
            SignText text = new SignText();
            for (int i = 0; i < 4; i++) {
                text.setMessage(i, Component.literal(packet.getLines()[i]));
            }
            sign.setText(text, packet.isFrontText());
        }
    }

    /** Runs the command as typed (the packet has no leading slash): "//pos1" reaches the literal "/pos1". */
    public void handleChatCommand(ServerboundChatCommandPacket packet) {
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/" + packet.command());
    }
}
