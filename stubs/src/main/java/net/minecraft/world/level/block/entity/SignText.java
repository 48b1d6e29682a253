// Stand-in for Minecraft's SignText.
package net.minecraft.world.level.block.entity;

import java.util.*;
import net.minecraft.network.chat.*;

public class SignText {
    private final Component[] messages = new Component[4];

    public SignText() {
        Arrays.fill(messages, Component.literal(""));
    }

    public Component getMessage(int line, boolean filtered) {
        return messages[line];
    }

    public SignText setMessage(int line, Component message) {
        // Mutates this; Minecraft returns a new SignText.
        messages[line] = message;
        return this;
    }
}
