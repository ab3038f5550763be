/*
 * Exercises the transmitter item through the test game. The tests cover saving console channels by
 * using the item on a console, what a plain right-click reports for the active channel (distance,
 * out of range, wrong dimension, console removed), and the tooltip. TestGame drives both the
 * client and the server side of each use, so chat lines from both sides are compared together.
 */
package com.norvirex.teas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class EasTransmitterItemTest {
    @Test
    void consoleChannelIsSavedOnceAndOtherBlocksAreLeftAlone() {
        TestGame game = new TestGame();
        BlockPos console = game.placeConsole(5, 64, 5);
        // useOn runs the item once on the client and once on the server, and each run adds one
        // chat line.
        game.useOn(console);
        assertEquals(List.of("EAS channel saved to transmitter", "EAS channel saved to transmitter: BlockPos{x=5, y=64, z=5}"), game.chat());
        game.useOn(console);
        assertEquals("This EAS channel is already saved", game.chat().get(0));
        // A second save of the same console adds nothing, so the stored "channels" list still has
        // one entry.
        assertEquals(1, game.transmitter.get(DataComponents.CUSTOM_DATA).copyTag().getList("channels", Tag.TAG_COMPOUND).size());
        // This use runs on the server only, so a new console produces just the one line that
        // carries the position.
        game.transmitter.getItem().useOn(new UseOnContext(game.server, game.player, InteractionHand.MAIN_HAND, game.placeConsole(7, 64, 5)));
        assertEquals(List.of("EAS channel saved to transmitter: BlockPos{x=7, y=64, z=5}"), game.chat());
        assertEquals(2, game.transmitter.get(DataComponents.CUSTOM_DATA).copyTag().getList("channels", Tag.TAG_COMPOUND).size());

        BlockPos stone = new BlockPos(6, 64, 5);
        game.server.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        UseOnContext onStone = new UseOnContext(game.minecraft.level, game.minecraft.player, InteractionHand.MAIN_HAND, stone);
        // A block that is not a console returns PASS and sends no message.
        assertEquals(InteractionResult.PASS, game.transmitter.getItem().useOn(onStone));
        assertTrue(game.chat().isEmpty());
    }

    @Test
    void rightClickReportsTheTunedChannelAndForgetsAMissingConsole() {
        TestGame game = new TestGame();
        BlockPos console = game.placeConsole(30, 64, 40);
        game.tuneTo(console);
        game.chat();
        game.use(false);
        // The player starts at the origin, so the distance to (30, 64, 40) is sqrt(30² + 40²) =
        // 50.
        assertEquals(List.of("Currently tuned to EAS at 30, 64, 40", "Distance: 50 blocks"), game.chat());
        game.player.setPos(630, 64, 40);
        game.use(false);
        // Moving to x 630 keeps z equal to the console's, so the distance is 630 - 30 = 600, which
        // is still in range.
        assertEquals(List.of("Currently tuned to EAS at 30, 64, 40", "Distance: 600 blocks"), game.chat());

        game.player.setPos(2030, 64, 40);
        game.use(false);
        // 2000 blocks is beyond the 1024 range, so the item reports static and plays the mod's
        // static sound.
        assertEquals(List.of("Static comes through the speaker.. maybe you're too far away?", "Distance: 2000 blocks (Max: 1024)"), game.chat());
        assertEquals("teas:static", game.server.playedSounds.get(0).toString());

        ClientLevel overworld = game.minecraft.level;
        // A client level in the Nether does not match the stored overworld dimension, so the
        // report is only "OUT OF DIMENSION".
        game.minecraft.level = new ClientLevel(new ServerLevel(Level.NETHER));
        game.use(false);
        assertEquals(List.of("OUT OF DIMENSION"), game.chat());

        game.minecraft.level = overworld;
        game.player.setPos(30, 64, 40);
        game.server.removeBlock(console, false);
        game.use(false);
        assertEquals(List.of("EAS Console no longer exists at BlockPos{x=30, y=64, z=40}"), game.chat());
        // Once the console block is gone, the right-click reports it and also removes
        // activeChannel from the stack.
        assertFalse(game.transmitter.get(DataComponents.CUSTOM_DATA).copyTag().contains("activeChannel"));
    }

    @Test
    void tooltipShowsTheActiveChannelAndSavedCount() {
        TestGame game = new TestGame();
        game.tuneTo(game.placeConsole(30, 64, 40));
        List<Component> tooltip = new ArrayList<>();
        game.transmitter.getItem().appendHoverText(game.transmitter, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        List<String> lines = tooltip.stream().map(Component::getString).toList();
        assertEquals(List.of("Active Channel:", "Position: 30, 64, 40", "Dimension: minecraft:overworld", "Saved Channels: 1"), lines.subList(0, 4));
        // Only the first four lines and the last line are checked, so lines between them can
        // change without breaking this test.
        assertEquals("Range: 1024 blocks", lines.get(lines.size() - 1));
    }
}
