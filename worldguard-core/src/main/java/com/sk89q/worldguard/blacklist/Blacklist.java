package com.sk89q.worldguard.blacklist;

import com.sk89q.worldguard.blacklist.event.BlacklistEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

/**
 * Ids that may not be broken, placed, interacted with, dropped or acquired. The file has one entry
 * a line: {@code <action> <id>[,<id>...]}; ids without a namespace are in "minecraft:".
 */
public class Blacklist {

    private final Map<String, Set<String>> entries = new HashMap<>();

    /**
     * Null when the file is missing or has no entry.
     */
    public static Blacklist load(File file) {
        if (!file.exists()) {
            return null;
        }
        Blacklist blacklist = new Blacklist();
        try {
            for (String line : Files.readAllLines(file.toPath())) {
                String[] parts = line.trim().split("\\s+", 2);
                if (parts.length < 2 || parts[0].startsWith("#")) {
                    continue;
                }
                for (String id : parts[1].split(",")) {
                    id = id.trim().toLowerCase();
                    if (!id.isEmpty()) {
                        blacklist.entries.computeIfAbsent(parts[0].toLowerCase(), a -> new HashSet<>())
                                .add(id.contains(":") ? id : "minecraft:" + id);
                    }
                }
            }
        } catch (IOException e) {
            LogManager.getLogger("WorldGuard").error("Failed to read " + file, e);
        }
        return blacklist.entries.isEmpty() ? null : blacklist;
    }

    /**
     * False when an entry for the event's action lists the target; the player, if any, is told
     * unless silent.
     */
    public boolean check(BlacklistEvent event, boolean forceRepeat, boolean silent) {
        String id = event.getTarget().getTypeId();
        if (!entries.getOrDefault(event.getActionName(), Set.of()).contains(id)) {
            return true;
        }
        if (!silent && event.getPlayer() != null) {
            event.getPlayer().printError("You are not allowed to " + event.getActionName() + " " + id + ".");
        }
        return false;
    }

}
