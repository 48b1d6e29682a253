/*
 * Carries the text a user typed for a flag value and the actor who typed it, built through
 * FlagContextBuilder. The flags' parseInput methods read both, and SetFlag builds a new context
 * for each list item.
 */
package com.sk89q.worldguard.protection.flags;

import com.sk89q.worldedit.extension.platform.Actor;

/**
 * The input of a flag value and who typed it.
 */
public final class FlagContext {

    private final Actor sender;
    private final String input;

    private FlagContext(Actor sender, String input) {
        this.sender = sender;
        this.input = input;
    }

    public static FlagContextBuilder create() {
        return new FlagContextBuilder();
    }

    public Actor getSender() {
        return sender;
    }

    public String getUserInput() {
        return input;
    }

    public static class FlagContextBuilder {

        private Actor sender;
        private String input;

        public FlagContextBuilder setSender(Actor sender) {
            this.sender = sender;
            return this;
        }

        public FlagContextBuilder setInput(String input) {
            this.input = input;
            return this;
        }

        /**
         * Fields never set stay null, so parsers that call trim on getUserInput need setInput
         * called before build.
         */
        public FlagContext build() {
            return new FlagContext(sender, input);
        }

    }

}
