// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import java.util.*;
import java.util.concurrent.*;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;

/** The first word names a literal; the rest of the line, if any, goes whole to its argument. */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        literals.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        int space = input.indexOf(' ');
        LiteralArgumentBuilder<S> literal = literals.get(space < 0 ? input : input.substring(0, space));
        if (literal == null) {
            throw new CommandSyntaxException("Unknown command: " + input);
        }
        String rest = space < 0 ? "" : input.substring(space + 1);
        Command<S> command = literal.getCommand();
        Map<String, Object> arguments = new HashMap<>();
        if (!rest.isEmpty()) {
            RequiredArgumentBuilder<S, ?> argument = literal.getArgument();
            if (argument == null) {
                throw new CommandSyntaxException("Incorrect argument for command: " + input);
            }
            // The rest is stored as a raw string whatever the argument's type, where Brigadier
            // would parse it through that type.
            arguments.put(argument.getName(), rest);
            command = argument.getCommand();
        }
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return command.run(new CommandContext<>(source, input, arguments));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int space = input.indexOf(' ');
        // Input without a space suggests nothing here, unlike Brigadier, which offers the matching
        // literal names.
        LiteralArgumentBuilder<S> literal = space < 0 ? null : literals.get(input.substring(0, space));
        RequiredArgumentBuilder<S, ?> argument = literal == null ? null : literal.getArgument();
        try {
            if (argument != null && argument.getSuggestionsProvider() != null) {
                CommandContext<S> context = new CommandContext<>(source, input, Map.of(argument.getName(), input.substring(space + 1)));
                return argument.getSuggestionsProvider().getSuggestions(context, new SuggestionsBuilder(input, space + 1));
            }
        } catch (CommandSyntaxException e) {
            // no suggestions
        }
        return CompletableFuture.completedFuture(Suggestions.create(input, List.of()));
    }
}
