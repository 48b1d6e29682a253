// Stand-in for Brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

public record SuggestionsBuilder(String input, int start) {
    public String getInput() { return input; }
}
