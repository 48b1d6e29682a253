// Stand-in for Minecraft's ClientboundSetTimePacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.*;

public record ClientboundSetTimePacket(long gameTime, long dayTime, boolean tickDayTime) implements Packet<Object> {
}
