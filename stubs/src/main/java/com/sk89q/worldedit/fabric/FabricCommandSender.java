// Stand-in for WorldEdit's Fabric command sender: an Actor over a non-player command source (the console).
package com.sk89q.worldedit.fabric;

import com.sk89q.worldedit.extension.platform.Actor;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

record FabricCommandSender(CommandSourceStack source) implements Actor {
    private static final UUID CONSOLE_ID = new UUID(0, 0);

    @Override
    public String getName() {
        return source.getTextName();
    }

    @Override
    public UUID getUniqueId() {
        return CONSOLE_ID;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Ignores the permission name and asks only for operator level 2, where WorldEdit consults
        // its permissions provider.
        return source.hasPermission(2);
    }

    @Override
    public void print(String msg) {
        source.sendSuccess(() -> Component.literal(msg), false);
    }

    @Override
    public void printError(String msg) {
        source.sendFailure(Component.literal(msg));
    }
}
