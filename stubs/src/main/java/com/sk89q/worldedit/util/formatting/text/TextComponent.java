// Stand-in for WorldEdit's plain text component.
package com.sk89q.worldedit.util.formatting.text;

public record TextComponent(String content) implements Component {
}
