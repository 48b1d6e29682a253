// Stand-in for Minecraft's UserBanList.
package net.minecraft.server.players;

import java.util.*;

public class UserBanList {
    private final List<UserBanListEntry> entries = new ArrayList<>();

    /**
     * Minecraft saves added entries to a file.
     */
    public void add(UserBanListEntry entry) { entries.add(entry); }
}
