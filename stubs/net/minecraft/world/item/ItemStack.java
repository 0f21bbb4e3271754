// Stand-in for the host (Minecraft): a stack of items.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    /**
     * Gives null for EMPTY; Minecraft's gives air for an empty stack.
     */
    public Item getItem() { return item; }
    public int getCount() { return count; }

    public void shrink(int amount) {
        count -= amount;
    }

    /** Uses up items unless the user has infinite materials (creative). */
    public void consume(int amount, LivingEntity user) {
        if (!(user instanceof Player player && player.hasInfiniteMaterials())) shrink(amount);
    }
}
