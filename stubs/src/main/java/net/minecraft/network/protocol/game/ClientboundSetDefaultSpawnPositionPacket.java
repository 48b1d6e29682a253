// Stand-in for Minecraft's ClientboundSetDefaultSpawnPositionPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.core.*;
import net.minecraft.network.protocol.*;

public record ClientboundSetDefaultSpawnPositionPacket(BlockPos pos, float angle) implements Packet<Object> {
}
