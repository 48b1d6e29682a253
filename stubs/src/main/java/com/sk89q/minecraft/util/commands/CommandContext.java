// Stand-in for the sk89q command library's CommandContext: a command's words after its name, without its "-x" flags.
package com.sk89q.minecraft.util.commands;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandContext {
    private final String command;
    private final List<String> args = new ArrayList<>();
    private final Set<Character> flags = new HashSet<>();

    /**
     * A word such as "-s" is read as flags only when each of its letters is one of the given flags.
     */
    public CommandContext(String[] words, String allowedFlags) {
        command = words[0];
        for (int i = 1; i < words.length; i++) {
            String word = words[i];
            if (word.matches("-[a-zA-Z]+") && word.substring(1).chars().allMatch(c -> allowedFlags.indexOf(c) >= 0)) {
                word.substring(1).chars().forEach(c -> flags.add((char) c));
            } else {
                args.add(word);
            }
        }
    }

    public String getCommand() {
        return command;
    }

    public int argsLength() {
        return args.size();
    }

    public String getString(int index) {
        return args.get(index);
    }

    public String getString(int index, String def) {
        return index < args.size() ? args.get(index) : def;
    }

    public int getInteger(int index) throws NumberFormatException {
        return Integer.parseInt(args.get(index));
    }

    public int getInteger(int index, int def) throws NumberFormatException {
        return index < args.size() ? getInteger(index) : def;
    }

    public String getJoinedStrings(int initialIndex) {
        return String.join(" ", args.subList(initialIndex, args.size()));
    }

    public boolean hasFlag(char flag) {
        return flags.contains(flag);
    }
}
