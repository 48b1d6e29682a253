// Stand-in for Brigadier's Suggestions.
package com.mojang.brigadier.suggestion;

import java.util.*;

public record Suggestions(List<Suggestion> suggestions) {
    /**
     * Unlike Brigadier, neither sorts nor dedupes.
     */
    public static Suggestions create(String command, Collection<Suggestion> suggestions) {
        return new Suggestions(List.copyOf(suggestions));
    }

    public List<Suggestion> getList() { return suggestions; }
    public boolean isEmpty() { return suggestions.isEmpty(); }
}
