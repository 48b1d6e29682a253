package com.sk89q.worldguard.util.command;

import java.util.Set;

/**
 * Tests a command against allowed and blocked lists. An entry matches the command itself or the
 * command followed by arguments; case and one leading '/' are ignored. A null list is no list.
 */
public class CommandFilter {

    private final Set<String> allowed;
    private final Set<String> blocked;

    public CommandFilter(Set<String> allowed, Set<String> blocked) {
        this.allowed = allowed;
        this.blocked = blocked;
    }

    public boolean apply(String command) {
        String cmd = normalize(command);
        return (allowed == null || matchesAny(allowed, cmd)) && (blocked == null || !matchesAny(blocked, cmd));
    }

    private static boolean matchesAny(Set<String> entries, String cmd) {
        for (String entry : entries) {
            String e = normalize(entry);
            if (cmd.equals(e) || cmd.startsWith(e + " ")) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(String command) {
        String s = command.toLowerCase();
        return s.startsWith("/") ? s.substring(1) : s;
    }

}
