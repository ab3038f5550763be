// Stand-in for Minecraft 1.21.1's UseOnContext: an item used on a block. The stand-in takes the clicked
// position where the game takes a hit result.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos clickedPos;

    public UseOnContext(Level level, Player player, InteractionHand hand, BlockPos clickedPos) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.clickedPos = clickedPos;
    }

    public Level getLevel() {
        return level;
    }

    public Player getPlayer() {
        return player;
    }

    public BlockPos getClickedPos() {
        return clickedPos;
    }

    public ItemStack getItemInHand() {
        // Read fresh on each call, where Minecraft's context keeps the stack it was built with.
        return player.getItemInHand(hand);
    }
}
