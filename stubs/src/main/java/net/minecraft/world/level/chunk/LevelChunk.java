// Stand-in for Minecraft 1.21.1's LevelChunk: the blocks and block entities of one 16x16 column.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class LevelChunk {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockState setBlockState(BlockPos pos, BlockState state, boolean isMoving) {
        blockEntities.remove(pos);
        // Gives the old state even when it is unchanged, where Minecraft gives null then.
        return state.isAir() ? blocks.remove(pos) : blocks.put(pos, state);
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return blockEntities;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    /** The y of the highest block at the chunk-local x and z, or one below the world's floor (-64). */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // Ignores type, where Minecraft's heightmaps each count only some blocks.
        return blocks.keySet().stream().filter(pos -> (pos.getX() & 15) == x && (pos.getZ() & 15) == z)
                .mapToInt(BlockPos::getY).max().orElse(-65);
    }
}
