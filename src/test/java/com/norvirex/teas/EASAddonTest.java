package com.norvirex.teas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import dev.protomanly.pmweather.weather.Storm;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class EASAddonTest {
    @Test
    void startRegistersThePartsLoadsTheConfigAndStartsTheTracker() {
        TestGame game = new TestGame();
        assertEquals(1, RegistryHandler.EAS_TRANSMITTER.get().getDefaultMaxStackSize());
        assertEquals(RegistryHandler.EAS_CONSOLE.get(), RegistryHandler.EAS_CONSOLE_ITEM.get().getBlock());
        assertTrue(RegistryHandler.EAS_CONSOLE_ENTITY.get().isValid(RegistryHandler.EAS_CONSOLE.get().defaultBlockState()));
        assertEquals("teas:static", RegistryHandler.STATIC_SOUND.get().getLocation().toString());
        assertTrue(Files.exists(TestGame.GAME_DIR.resolve("config/teas-common.toml")));
        assertEquals(25, Config.MAX_POLYGONS_PER_FRAME.get());

        BlockPos console = game.placeConsole(10, 64, 10);
        assertInstanceOf(EASConsoleEntity.class, game.server.getBlockEntity(console));
        game.tuneTo(console);
        game.chat();
        game.weather.getStorms().add(new Storm(100L, 0, 3, new Vec3(10, 64, 10), 150, new Vec3(10, 0, 0)));
        game.tick(20);
        assertEquals("EAS ALERT: Tornado (stage 3) detected", game.chat().get(0));
    }
}
