/*
 * Checks that ChunkUtils reads heightmaps only in loaded chunks. A loaded chunk gives the surface
 * position, and an unloaded chunk or a null level gives null or false, while the fallback variant
 * gives y 64 there.
 */
package com.norvirex.teas.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvirex.teas.TestGame;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import org.junit.jupiter.api.Test;

class ChunkUtilsTest {
    private static final Heightmap.Types SURFACE = Heightmap.Types.WORLD_SURFACE;

    @Test
    void heightmapIsReadOnlyInLoadedChunks() {
        TestGame game = new TestGame();
        game.server.setBlock(new BlockPos(5, 70, 5), Blocks.STONE.defaultBlockState(), 3);
        // With stone at y 70, the surface heightmap gives 71, the first position above the top
        // block.
        assertEquals(new BlockPos(5, 71, 5), ChunkUtils.safeGetHeightmapPos(game.server, SURFACE, new BlockPos(5, 0, 5)));
        assertTrue(ChunkUtils.isChunkReady(game.server, 0, 0));

        // Block 500 lies in chunk 31 (500 >> 4), which isChunkReady reports as not ready below.
        BlockPos unloaded = new BlockPos(500, 0, 500);
        assertNull(ChunkUtils.safeGetHeightmapPos(game.server, SURFACE, unloaded));
        assertEquals(new BlockPos(500, 64, 500), ChunkUtils.safeGetHeightmapPosWithFallback(game.server, SURFACE, unloaded));
        assertFalse(ChunkUtils.isChunkReady(game.server, 31, 31));
        assertNull(ChunkUtils.safeGetHeightmapPos(null, SURFACE, unloaded));
        assertFalse(ChunkUtils.isChunkReady(null, 0, 0));
    }
}
