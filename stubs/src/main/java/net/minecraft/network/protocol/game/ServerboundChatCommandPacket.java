// Stand-in for Minecraft's ServerboundChatCommandPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.*;

public record ServerboundChatCommandPacket(String command) implements Packet<Object> {
}
