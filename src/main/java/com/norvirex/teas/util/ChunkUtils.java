package com.norvirex.teas.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for safely accessing chunk data with error handling.
 * Provides methods to safely get heightmap positions and other chunk data
 * that might be in an unprimed state.
 */
public class ChunkUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(ChunkUtils.class);

    /**
     * Safely gets the heightmap position for a block, with error handling for unprimed heightmaps.
     * 
     * @param level The world level
     * @param heightmapType The type of heightmap to query
     * @param pos The position to get the heightmap position for
     * @return The heightmap position, or null if the heightmap is unprimed or chunk is not loaded
     */
    public static BlockPos safeGetHeightmapPos(Level level, Heightmap.Types heightmapType, BlockPos pos) {
        // Any exception from the lookup becomes null, with a warning rather than a throw.
        try {
            // First check if the chunk is loaded
            if (!level.hasChunkAt(pos)) {
                // The arithmetic shift gives chunk coordinates rounded down: block x -1 is chunk
                // -1, and x 31 is chunk 1.
                LOGGER.debug("Chunk not loaded at {}, {}", pos.getX() >> 4, pos.getZ() >> 4);
                return null;
            }
            
            // Try to get the heightmap position
            return level.getHeightmapPos(heightmapType, pos);
            
        } catch (Exception e) {
            LOGGER.warn("Failed to get heightmap position at {} (likely unprimed heightmap): {}", pos, e.getMessage());
            return null;
        }
    }

    /**
     * Safely gets the heightmap position with a fallback to a safe default height.
     * 
     * @param level The world level
     * @param heightmapType The type of heightmap to query
     * @param pos The position to get the heightmap position for
     * @return The heightmap position, or a safe fallback position
     */
    public static BlockPos safeGetHeightmapPosWithFallback(Level level, Heightmap.Types heightmapType, BlockPos pos) {
        // Callers cannot tell the fallback from a real surface that happens to be at y 64.
        BlockPos result = safeGetHeightmapPos(level, heightmapType, pos);
        if (result == null) {
            // Return a position at a default height of 64
            return new BlockPos(pos.getX(), 64, pos.getZ());
        }
        return result;
    }

    /**
     * Checks if a chunk is loaded and ready for heightmap queries.
     * 
     * @param level The world level
     * @param chunkX The chunk X coordinate
     * @param chunkZ The chunk Z coordinate
     * @return True if the chunk is loaded and ready
     */
    public static boolean isChunkReady(Level level, int chunkX, int chunkZ) {
        try {
            // The shift gives the chunk's lowest-corner block: chunk -2 starts at block -32. Any
            // exception reads as not ready.
            return level.hasChunkAt(new BlockPos(chunkX << 4, 0, chunkZ << 4));
        } catch (Exception e) {
            return false;
        }
    }
}
