// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { setCount(count + amount); }
    public void shrink(int amount) { grow(-amount); }
    public boolean isEmpty() { return this == EMPTY || item == Items.AIR || count <= 0; }
    public int getMaxStackSize() { return item.getMaxStackSize(); }
    public boolean isDamageableItem() { return item.getMaxDamage() > 0; }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = damage; }

    public ItemStack copy() {
        // Minecraft returns EMPTY when this stack is empty; this stub copies it anyway.
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    public ItemStack split(int amount) {
        ItemStack part = copy();
        part.count = Math.min(amount, count);
        shrink(part.count);
        return part;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        // Compares only item and damage; Minecraft compares every data component.
        return a.getItem() == b.getItem() && a.damage == b.damage;
    }
}
