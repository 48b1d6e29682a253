// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

public class Item {
    private final int maxDamage;

    public Item() {
        this(0);
    }

    public Item(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    public int getMaxDamage() { return maxDamage; }
    /**
     * Only 1 or 64 here; Minecraft also has 16.
     */
    public int getMaxStackSize() { return maxDamage > 0 ? 1 : 64; }
}
