// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.*;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;

    public ItemStack getSelected() {
        return items.get(selected);
    }

    public boolean add(ItemStack stack) {
        // Unlike Minecraft, fills slots in index order and puts a whole stack into an empty one.
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            ItemStack slot = items.get(i);
            if (slot.isEmpty()) {
                items.set(i, stack.split(stack.getCount()));
            } else if (ItemStack.isSameItemSameComponents(slot, stack)) {
                slot.grow(stack.split(slot.getMaxStackSize() - slot.getCount()).getCount());
            }
        }
        return stack.isEmpty();
    }

    public ItemStack removeFromSelected(boolean all) {
        ItemStack stack = getSelected();
        return stack.isEmpty() ? ItemStack.EMPTY : stack.split(all ? stack.getCount() : 1);
    }
}
