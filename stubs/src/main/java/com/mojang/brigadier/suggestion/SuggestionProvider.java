// Stand-in for Brigadier's SuggestionProvider.
package com.mojang.brigadier.suggestion;

import java.util.concurrent.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;

@FunctionalInterface
public interface SuggestionProvider<S> {
    CompletableFuture<Suggestions> getSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;
}
