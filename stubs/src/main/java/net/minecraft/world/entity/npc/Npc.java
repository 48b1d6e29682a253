// Stand-in for Minecraft's Npc.
package net.minecraft.world.entity.npc;

public interface Npc {
}
