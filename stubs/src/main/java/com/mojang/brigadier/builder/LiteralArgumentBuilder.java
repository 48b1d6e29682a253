// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.*;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private Command<S> command;
    private RequiredArgumentBuilder<S, ?> argument;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> then(RequiredArgumentBuilder<S, ?> argument) {
        // Replaces any earlier argument; Brigadier keeps every child added by then.
        this.argument = argument;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public String getLiteral() { return literal; }
    public Command<S> getCommand() { return command; }
    public RequiredArgumentBuilder<S, ?> getArgument() { return argument; }
}
