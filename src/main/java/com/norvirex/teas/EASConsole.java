/*
 * Defines the console block, which only creates an EASConsoleEntity for each placed console; the
 * alert handling lives in that entity.
 */
package com.norvirex.teas;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The EAS console block. Its block entity receives storm alerts from the tracker and passes them on
 * to the transmitters tuned to it.
 */
public class EASConsole extends Block implements EntityBlock {
    public EASConsole(Properties properties) {
        super(properties);
    }

    /**
     * Gives every console its own block entity, because the tracker reaches a console's alert code
     * through that entity.
     */
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EASConsoleEntity(pos, state);
    }
}
