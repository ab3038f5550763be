// Stand-in for Minecraft 1.21.1's player Inventory: 36 slots, 4 armour slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 40;
    private final ItemStack[] slots = new ItemStack[41];
    public int selected;

    public Inventory() {
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    public ItemStack getSelected() {
        // No hotbar check, where Minecraft gives EMPTY when selected is outside 0 to 8.
        return getItem(selected);
    }

    public int getContainerSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        slots[slot] = stack;
    }
}
