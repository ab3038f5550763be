// Stand-in for Minecraft 1.21.1's ClientLevel: the client side of a world; with no network it reads the
// server side's blocks, but holds only the chunks within the server's default view distance of its player.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private static final int VIEW_DISTANCE = 10;

    public ClientLevel(ServerLevel serverSide) {
        super(serverSide);
    }

    @Override
    public boolean hasChunkAt(BlockPos pos) {
        LocalPlayer player = Minecraft.getInstance().player;
        return super.hasChunkAt(pos) && player != null
                && Math.abs((pos.getX() >> 4) - (player.blockPosition().getX() >> 4)) <= VIEW_DISTANCE
                && Math.abs((pos.getZ() >> 4) - (player.blockPosition().getZ() >> 4)) <= VIEW_DISTANCE;
    }
}
