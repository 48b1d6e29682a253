// Stand-in for the sk89q command library's CommandException.
package com.sk89q.minecraft.util.commands;

public class CommandException extends Exception {
    public CommandException(String message) {
        super(message);
    }

    public CommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
