/*
 * Drives the server-side storm tracker through TestGame: storms go into game.weather, the game
 * ticks in whole seconds of 20 ticks, and each listener's chat shows which consoles were alerted.
 * The tests pin the alert range, how often each level is checked and which storms count.
 */
package com.norvirex.teas.tornado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvirex.teas.TestGame;
import dev.protomanly.pmweather.weather.Storm;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ServerTornadoTrackerTest {
    @Test
    void stormReachesEveryConsoleWithin1024BlocksWhereverItStands() {
        TestGame game = new TestGame();
        BlockPos near = game.placeConsole(371, 64, 463);
        BlockPos far = game.placeConsole(1011, 64, 463);
        ServerPlayer nearListener = game.tunedPlayer(near, 371, 463);
        ServerPlayer farListener = game.tunedPlayer(far, 1011, 463);
        // About 617 blocks separate the storm and the near console (dx 333.7, dz 518.8), and about
        // 1103 separate it from the far one (dx 973.7), so only the near listener is within 1024.
        game.weather.getStorms().add(new Storm(300L, 0, 3, new Vec3(37.3, 70, -55.8), 150, new Vec3(5, 0, 5)));
        game.tick(20);
        assertEquals("EAS ALERT: Tornado (stage 3) detected", nearListener.chat.get(0).getString());
        assertTrue(farListener.chat.isEmpty());
    }

    @Test
    void eachLevelIsCheckedEverySecondWhileAnotherLevelTicksToo() {
        TestGame game = new TestGame();
        ServerLevel nether = new ServerLevel(Level.NETHER);
        ServerPlayer listener = game.tunedPlayer(game.placeConsole(0, 64, 0), 0, 0);
        game.weather.getStorms().add(new Storm(304L, 0, 2, new Vec3(50, 64, 50), 150, new Vec3(5, 0, 5)));
        // Overworld and nether ticks alternate, yet the alert must still arrive after the
        // overworld's own 20 ticks.
        for (int tick = 0; tick < 20; tick++) {
            game.tick(1);
            nether.tick(() -> true);
        }
        assertEquals("EAS ALERT: Tornado (stage 2) detected", listener.chat.get(0).getString());
    }

    @Test
    void onlyStormsOfType0Or1AtStage2OrMoreArePassedOnOnceACooldown() {
        TestGame game = new TestGame();
        BlockPos console = game.placeConsole(0, 64, 0);
        ServerPlayer listener = game.tunedPlayer(console, 0, 0);
        // Stage 1 is below 2, and type 2 is neither 0 nor 1, so neither storm may alert.
        game.weather.getStorms().add(new Storm(301L, 0, 1, new Vec3(50, 64, 50), 150, new Vec3(5, 0, 5)));
        game.weather.getStorms().add(new Storm(302L, 2, 3, new Vec3(50, 64, 50), 150, new Vec3(5, 0, 5)));
        game.tick(20);
        assertTrue(listener.chat.isEmpty());

        game.weather.getStorms().add(new Storm(303L, 1, 2, new Vec3(50, 64, 50), 80, new Vec3(5, 0, 5)));
        game.tick(20);
        assertEquals("EAS ALERT: Thunderstorm (stage 2) detected", listener.chat.get(0).getString());
        game.tick(20);
        // The count stays fixed at six after one more second, so it pins both how many lines an
        // alert sends and how often a storm is announced again.
        assertEquals(6, listener.chat.size());
    }
}
