// Stand-in for Minecraft 1.21.1's Level: one world's chunks and played sounds, shared by its server and
// client sides. A chunk is loaded once a block is placed in it or it is asked for with getChunk.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    private final ResourceKey<Level> dimension;
    private final boolean isClientSide;
    private final Map<Long, LevelChunk> chunks;
    /** Every sound played in this world, oldest first. */
    public final List<SoundEvent> playedSounds;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
        this.isClientSide = false;
        this.chunks = new HashMap<>();
        this.playedSounds = new ArrayList<>();
    }

    /** The client side of the world that the server side holds. */
    protected Level(Level serverSide) {
        this.dimension = serverSide.dimension;
        this.isClientSide = true;
        this.chunks = serverSide.chunks;
        this.playedSounds = serverSide.playedSounds;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(chunkKey(chunkX, chunkZ), key -> new LevelChunk());
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public boolean hasChunkAt(BlockPos pos) {
        return chunks.containsKey(chunkKey(pos.getX() >> 4, pos.getZ() >> 4));
    }

    public boolean isLoaded(BlockPos pos) {
        return hasChunkAt(pos);
    }

    public BlockState getBlockState(BlockPos pos) {
        // Gives air without loading an absent chunk, where Minecraft loads or generates it.
        return hasChunkAt(pos) ? getChunkAt(pos).getBlockState(pos) : Blocks.AIR.defaultBlockState();
    }

    /**
     * flags are ignored, and the result is always true, where Minecraft returns false when the
     * state is unchanged or the position is outside the build height.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        LevelChunk chunk = getChunkAt(pos);
        chunk.setBlockState(pos, state, false);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            chunk.setBlockEntity(blockEntity);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return hasChunkAt(pos) ? getChunkAt(pos).getBlockEntities().get(pos) : null;
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        // type is ignored, so every heightmap counts any block; with no block in the column the
        // answer is -65 + 1 = -64.
        return new BlockPos(pos.getX(), getChunkAt(pos).getHeight(type, pos.getX() & 15, pos.getZ() & 15) + 1, pos.getZ());
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    private static long chunkKey(int chunkX, int chunkZ) {
        return (long) chunkX << 32 | chunkZ & 0xFFFFFFFFL;
    }
}
