package com.norvirex.teas.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.norvirex.teas.TestGame;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import org.junit.jupiter.api.Test;

class EASTransmitterScreenTest {
    private static final int TAB = 258;
    private static final int ENTER = 257;

    @Test
    void screenAndSelectUseTheTransmittersRange() {
        TestGame game = new TestGame();
        BlockPos near = game.placeConsole(1000, 64, 0);
        game.useOn(near);
        game.useOn(game.placeConsole(2000, 64, 0));
        game.use(true);
        List<String> shown = game.minecraft.render(0, 0).drawnText;
        assertTrue(shown.indexOf("IN RANGE") < shown.indexOf("OUT OF RANGE"));

        game.chat();
        game.minecraft.screen.keyPressed(TAB, 0, 0);
        game.minecraft.screen.keyPressed(TAB, 0, 0);
        game.minecraft.screen.keyPressed(ENTER, 0, 0);
        assertEquals(List.of("Static comes through the speaker.. maybe you're too far away?"), game.chat());
        assertFalse(game.transmitter.get(DataComponents.CUSTOM_DATA).copyTag().contains("activeChannel"));

        game.minecraft.screen.keyPressed(TAB, 0, 0);
        game.minecraft.screen.keyPressed(ENTER, 0, 0);
        assertEquals(near.asLong(), game.transmitter.get(DataComponents.CUSTOM_DATA).copyTag().getLong("activeChannel"));
        assertNull(game.minecraft.screen);
    }
}
