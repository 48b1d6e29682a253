package com.sk89q.worldguard.protection.flags;

/**
 * Thrown when a typed flag value can't be parsed.
 */
public class InvalidFlagFormat extends Exception {

    public InvalidFlagFormat(String message) {
        super(message);
    }

}
