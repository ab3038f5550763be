// Stand-in for Minecraft 1.21.1's Player: hands, inventory, position, sneaking and chat.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final Level level;
    private final Inventory inventory;
    /** Every chat message this player got, oldest first. */
    public final List<Component> chat = new ArrayList<>();
    private BlockPos position = new BlockPos(0, 64, 0);
    private boolean shiftKeyDown;

    protected Player(Level level, Inventory inventory) {
        this.level = level;
        this.inventory = inventory;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
    }

    public BlockPos blockPosition() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        // Keeps only the containing block, where Minecraft keeps the exact coordinates too.
        position = BlockPos.containing(x, y, z);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void sendSystemMessage(Component component) {
        chat.add(component);
    }
}
