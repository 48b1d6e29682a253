// Stand-in for Brigadier's StringRange.
package com.mojang.brigadier.context;

public record StringRange(int start, int end) {
    public static StringRange between(int start, int end) { return new StringRange(start, end); }
}
