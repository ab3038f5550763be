/*
 * Checks Config's safe getters. Values from a spec that was built but never loaded fall back to
 * the default the caller passes in. Values loaded from a real config file are read back, and an
 * out-of-range entry is clamped and written back to the file.
 */
package com.norvirex.teas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void safeGettersGiveTheCallersDefaultBeforeLoading() {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        ModConfigSpec.BooleanValue flag = builder.define("flag", true);
        ModConfigSpec.IntValue count = builder.defineInRange("count", 5, 1, 10);
        ModConfigSpec.DoubleValue ratio = builder.defineInRange("ratio", 0.5, 0.0, 1.0);
        // The spec is built but no file is loaded into it, so each getter has to return the
        // fallback given here rather than the defaults defined above.
        builder.build();
        assertFalse(Config.safeGetBoolean(flag, false));
        assertEquals(7, Config.safeGetInt(count, 7));
        assertEquals(9.5, Config.safeGetDouble(ratio, 9.5));
    }

    @Test
    void loadedFileValuesAreReadAndOutOfRangeOnesCorrected() throws Exception {
        // 99999 is out of range for max_render_distance, so loading corrects it to 1000. The other
        // keys are in range and are read back unchanged.
        TestGame.loadConfig("[rendering]\nline_width = 0.05\nenable_lod = false\nmax_render_distance = 99999\n"
                + "[performance]\nmax_polygons_per_frame = 50\n");
        assertEquals(0.05, Config.safeGetDouble(Config.LINE_WIDTH, 1.0));
        assertFalse(Config.safeGetBoolean(Config.ENABLE_LOD, true));
        assertEquals(1000, Config.safeGetInt(Config.MAX_RENDER_DISTANCE, 1));
        assertEquals(50, Config.safeGetInt(Config.MAX_POLYGONS_PER_FRAME, 1));
        assertTrue(Files.readString(TestGame.GAME_DIR.resolve("config/teas-common.toml")).contains("max_render_distance = 1000"));
        // Reloads an empty file, so the tests that run after this one see the default values
        // again.
        TestGame.loadConfig("");
    }
}
