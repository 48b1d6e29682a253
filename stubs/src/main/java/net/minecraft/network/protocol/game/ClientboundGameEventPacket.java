// Stand-in for Minecraft's ClientboundGameEventPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.*;

public record ClientboundGameEventPacket(Type event, float param) implements Packet<Object> {
    /**
     * Minecraft defines many more event types.
     */
    public static final Type START_RAINING = new Type(1);
    public static final Type STOP_RAINING = new Type(2);

    public record Type(int id) {
    }
}
