// Stand-in for the sk89q command library's CommandPermissionsException.
package com.sk89q.minecraft.util.commands;

public class CommandPermissionsException extends CommandException {
    public CommandPermissionsException() {
        super("You don't have permission.");
    }
}
