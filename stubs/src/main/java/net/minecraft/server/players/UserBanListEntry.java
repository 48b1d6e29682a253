// Stand-in for Minecraft's UserBanListEntry.
package net.minecraft.server.players;

import java.util.*;
import com.mojang.authlib.*;

public record UserBanListEntry(GameProfile user, Date created, String source, Date expires, String reason) {
}
