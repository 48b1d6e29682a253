// Stand-in for the sk89q command library's CommandUsageException.
package com.sk89q.minecraft.util.commands;

public class CommandUsageException extends CommandException {
    private final String usage;

    public CommandUsageException(String message, String usage) {
        super(message);
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
