// Stand-in for Minecraft's GameProfileCache.
package net.minecraft.server.players;

import java.util.*;
import com.mojang.authlib.*;

public class GameProfileCache {
    private final Map<String, GameProfile> byName = new HashMap<>();
    private final Map<UUID, GameProfile> byId = new HashMap<>();

    public void add(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
        byId.put(profile.getId(), profile);
    }

    /**
     * Memory only; Minecraft's cache can also fetch unknown names online.
     */
    public Optional<GameProfile> get(String name) { return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT))); }
    public Optional<GameProfile> get(UUID id) { return Optional.ofNullable(byId.get(id)); }
}
