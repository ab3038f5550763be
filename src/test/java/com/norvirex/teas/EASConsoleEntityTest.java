/*
 * Checks that a console's storm alert reaches only players whose transmitter is tuned to it and
 * who are within range, and checks the exact wording of the alert lines.
 */
package com.norvirex.teas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class EASConsoleEntityTest {
    @Test
    void alertReachesOnlyTunedPlayersInRange() {
        TestGame game = new TestGame();
        BlockPos console = game.placeConsole(0, 64, 0);
        game.tuneTo(console);
        // Clears the chat lines produced while saving and tuning, so that only the alert lines are
        // compared.
        game.chat();
        // This player holds a transmitter with no active channel, so holding one is not enough to
        // receive alerts.
        ServerPlayer untuned = new ServerPlayer(game.server);
        untuned.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(RegistryHandler.EAS_TRANSMITTER.get()));
        ServerPlayer tunedFarAway = game.tunedPlayer(console, 1100, 0);

        EASConsoleEntity entity = (EASConsoleEntity) game.server.getBlockEntity(console);
        // The velocity points along +X, so the heading is 90°. This moves the zones along x: the
        // hit zone is centred 3200 blocks out, and the lead zone, 3200 blocks long, is centred at
        // 6400 + 1600 = 8000.
        entity.notifyStormDetection(game.server, console, 7L, new Vec3(0, 64, 0), 0, 3, 150, 22, new Vec3(10, 0, 0));

        assertEquals(List.of("EAS ALERT: Tornado (stage 3) detected", "Position: 0, 64, 0", "Winds: 150 mph",
                "Movement: 22 mph, heading 90°", "Hit zone: 2400 x 6400 blocks around 3200, 0",
                "Lead zone: 2400 x 3200 blocks around 8000, 0"), game.chat());
        assertTrue(untuned.chat.isEmpty());
        assertTrue(tunedFarAway.chat.isEmpty());
    }
}
