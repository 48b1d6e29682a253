// Stand-in for Minecraft's SignBlockEntity.
package net.minecraft.world.level.block.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;

public class SignBlockEntity extends BlockEntity {
    private SignText frontText = new SignText();
    private SignText backText = new SignText();
    private UUID playerWhoMayEdit;

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public SignText getFrontText() { return frontText; }
    public UUID getPlayerWhoMayEdit() { return playerWhoMayEdit; }
    public void setAllowedPlayerEditor(UUID player) { playerWhoMayEdit = player; }

    public boolean setText(SignText text, boolean front) {
        if (front) {
            frontText = text;
        } else {
            backText = text;
        }
        // Always true; Minecraft returns true only if the text changed.
        return true;
    }
}
