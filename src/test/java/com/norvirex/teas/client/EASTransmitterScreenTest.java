/*
 * Drives the transmitter screen with key presses, mouse clicks and scrolling at positions relative
 * to the panel. It then checks the text the screen draws, the chat lines a selection produces, and
 * the channel data stored on the stack. The tests cover the empty list and per-channel status, Tab
 * wrapping, scroll clamping and the refresh button, selecting by button or double click, removing
 * a channel, and ordering and selection by range, including the server learning the selection from
 * a client copy of the stack.
 */
package com.norvirex.teas.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.norvirex.teas.RegistryHandler;
import com.norvirex.teas.TestGame;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class EASTransmitterScreenTest {
    /**
     * These are the panel's left and top offsets on the test screen. click adds them, so tests can
     * use coordinates within the panel.
     */
    private static final int LEFT = 40;
    private static final int TOP = 20;

    /** Clicks the screen at a point of its 320x200 panel, as the game routes a left click. */
    private static void click(TestGame game, int x, int y) {
        game.minecraft.screen.mouseClicked(LEFT + x, TOP + y, 0);
    }

    /** The screen's row y, for rows from 0. */
    private static int row(int index) {
        // Rows start at y 62 and are 15 apart, so row(1) is 77.
        return 62 + index * 15;
    }

    @Test
    void listShowsTheEmptyHintOrEachChannelsStatus() {
        TestGame game = new TestGame();
        game.use(true);
        assertTrue(game.minecraft.render(0, 0).drawnText.contains("No saved EAS channels"));

        ServerLevel nether = new ServerLevel(Level.NETHER);
        BlockPos netherConsole = new BlockPos(0, 64, 0);
        nether.setBlock(netherConsole, RegistryHandler.EAS_CONSOLE.get().defaultBlockState(), 3);
        // Saves a console placed in the Nether through a client level for that dimension, so the
        // overworld screen lists it as out of dimension.
        game.transmitter.getItem().useOn(new UseOnContext(new ClientLevel(nether), game.minecraft.player, InteractionHand.MAIN_HAND, netherConsole));
        game.use(true);
        List<String> shown = game.minecraft.render(0, 0).drawnText;
        // The name is shortened to "EAS Console ..." with the position on a separate line.
        assertTrue(shown.containsAll(List.of("EAS Console ...", "(0, 64, 0)", "OUT OF DIMENSION")));
        game.chat();
        game.minecraft.screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, 0);
        game.minecraft.screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        // Selecting a channel in another dimension only reports "OUT OF DIMENSION".
        assertEquals(List.of("OUT OF DIMENSION"), game.chat());
    }

    @Test
    void tabWrapsScrollingClampsAndRefreshResets() {
        TestGame game = new TestGame();
        for (int i = 0; i < 10; i++) {
            game.useOn(game.placeConsole(i, 64, 0));
        }
        game.use(true);
        // There are ten channels but only eight rows, so the view starts at entries 1-8.
        assertTrue(game.minecraft.render(0, 0).drawnText.contains("Showing 1-8 of 10"));
        game.minecraft.screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, GLFW.GLFW_MOD_SHIFT);
        // Shift-Tab from no selection wraps to the last entry and scrolls so it shows, giving
        // 3-10.
        assertTrue(game.minecraft.render(0, 0).drawnText.contains("Showing 3-10 of 10"));
        game.minecraft.screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, 0);
        assertTrue(game.minecraft.render(0, 0).drawnText.contains("Showing 1-8 of 10"));
        for (int i = 0; i < 5; i++) {
            // Scrolling down five times stops at the last full page. Scrolling can never get past
            // 3-10.
            game.minecraft.screen.mouseScrolled(LEFT + 100, TOP + 80, 0, -1);
        }
        assertTrue(game.minecraft.render(0, 0).drawnText.contains("Showing 3-10 of 10"));
        game.minecraft.screen.mouseScrolled(LEFT + 100, TOP + 80, 0, 1);
        // One step up moves the view back by a single row, to 2-9.
        assertTrue(game.minecraft.render(0, 0).drawnText.contains("Showing 2-9 of 10"));

        click(game, 15, 180);
        // The button at (15, 180) refreshes the list. It resets the scroll and clears the
        // selection, so Enter afterwards sends nothing.
        assertTrue(game.minecraft.render(0, 0).drawnText.contains("Showing 1-8 of 10"));
        game.chat();
        game.minecraft.screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        assertTrue(game.chat().isEmpty());
    }

    @Test
    void selectByButtonOrDoubleClickAndRemoveMovesTheSelection() {
        TestGame game = new TestGame();
        for (int i = 1; i <= 3; i++) {
            game.useOn(game.placeConsole(i, 64, 0));
        }
        game.chat();
        game.use(true);
        click(game, 20, row(1));
        // A click on a row highlights it, and the button at x 85 then selects that channel.
        click(game, 85, 180);
        assertEquals(List.of("Selected channel: EAS Console at 2, 64, 0"), game.chat());

        game.use(true);
        click(game, 20, row(0));
        // Two clicks on the same row select it without pressing the button.
        click(game, 20, row(0));
        assertEquals(List.of("Selected channel: EAS Console at 1, 64, 0"), game.chat());

        game.use(true);
        game.minecraft.screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, GLFW.GLFW_MOD_SHIFT);
        // Shift-Tab highlights the last channel, the button at x 175 removes it, and the selection
        // moves up to the row before it.
        click(game, 175, 180);
        assertEquals(2, game.transmitter.get(DataComponents.CUSTOM_DATA).copyTag().getList("channels", 10).size());
        game.minecraft.screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        assertEquals(List.of("Selected channel: EAS Console at 2, 64, 0"), game.chat());
    }

    @Test
    void screenAndSelectUseTheTransmittersRange() {
        TestGame game = new TestGame();
        BlockPos near = game.placeConsole(1000, 64, 0);
        game.useOn(near);
        game.useOn(game.placeConsole(2000, 64, 0));
        game.use(true);
        List<String> shown = game.minecraft.render(0, 0).drawnText;
        // The console at x 1000 is in range and the one at x 2000 is not, and the in-range status
        // is drawn first.
        assertTrue(shown.indexOf("IN RANGE") < shown.indexOf("OUT OF RANGE"));

        game.chat();
        game.minecraft.screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, 0);
        game.minecraft.screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, 0);
        // Two Tabs highlight the second, out-of-range channel. Selecting it gives static and
        // leaves activeChannel unset.
        game.minecraft.screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        assertEquals(List.of("Static comes through the speaker.. maybe you're too far away?"), game.chat());
        assertFalse(game.transmitter.get(DataComponents.CUSTOM_DATA).copyTag().contains("activeChannel"));

        // The screen edits the client's own copy of the stack; the server's copy must learn the selection.
        ItemStack clientCopy = new ItemStack(RegistryHandler.EAS_TRANSMITTER.get());
        clientCopy.set(DataComponents.CUSTOM_DATA, game.transmitter.get(DataComponents.CUSTOM_DATA));
        game.minecraft.setScreen(new EASTransmitterScreen(clientCopy));
        game.minecraft.screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, 0);
        game.minecraft.screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        // Selecting on a separate client copy still tunes the held stack, because the choice goes
        // to the server. The screen closes once the selection is made.
        assertEquals(near.asLong(), game.transmitter.get(DataComponents.CUSTOM_DATA).copyTag().getLong("activeChannel"));
        assertNull(game.minecraft.screen);
    }
}
