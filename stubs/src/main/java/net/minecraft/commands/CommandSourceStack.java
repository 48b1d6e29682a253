// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.*;
import com.mojang.brigadier.exceptions.*;
import net.minecraft.network.chat.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

/** Who runs a command: a player, or the console when player is null. */
public record CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission) {
    public ServerPlayer getPlayer() { return player; }
    public MinecraftServer getServer() { return server; }
    public boolean hasPermission(int level) { return permission >= level; }
    public String getTextName() { return player != null ? player.getGameProfile().getName() : "Server"; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * The broadcast flag is ignored here, while Minecraft's sendSuccess with it set also tells
     * other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        sendFailure(message.get());
    }

    public void sendFailure(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            System.out.println(message.getString());
        }
    }
}
