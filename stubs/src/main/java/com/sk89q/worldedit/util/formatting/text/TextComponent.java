// Stand-in for WorldEdit's plain text component.
package com.sk89q.worldedit.util.formatting.text;

public record TextComponent(String content) implements Component {
    public static TextComponent of(String content) {
        return new TextComponent(content);
    }

    @Override
    public String toString() {
        return content;
    }
}
