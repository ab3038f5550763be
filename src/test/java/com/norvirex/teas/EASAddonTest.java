/*
 * Checks that the mod starts in the test game the way the game would start it: registry entries
 * resolve and are wired to each other, and the common config file is created with its defaults
 * loaded.
 */
package com.norvirex.teas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class EASAddonTest {
    @Test
    void startRegistersThePartsAndLoadsTheConfig() {
        assertEquals(EASAddon.MODID, TestGame.MOD.getModId());
        assertEquals(1, RegistryHandler.EAS_TRANSMITTER.get().getDefaultMaxStackSize());
        assertEquals(RegistryHandler.EAS_CONSOLE.get(), RegistryHandler.EAS_CONSOLE_ITEM.get().getBlock());
        assertTrue(RegistryHandler.EAS_CONSOLE_ENTITY.get().isValid(RegistryHandler.EAS_CONSOLE.get().defaultBlockState()));
        assertEquals("teas:static", RegistryHandler.STATIC_SOUND.get().getLocation().toString());
        assertTrue(Files.exists(TestGame.GAME_DIR.resolve("config/teas-common.toml")));
        // Expects max_polygons_per_frame at its default of 25. This depends on the other tests
        // leaving behind an empty config file.
        assertEquals(25, Config.MAX_POLYGONS_PER_FRAME.get());
    }
}
