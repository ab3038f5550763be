// Stand-in for Minecraft 1.21.1's LocalPlayer: the client's view of a server player. With no network it
// shares that player's inventory, position, sneaking and chat.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /** The server's player behind this client player, which payloads sent to the server reach. */
    public final ServerPlayer serverSide;

    public LocalPlayer(ClientLevel level, ServerPlayer serverSide) {
        super(level, serverSide.getInventory());
        this.serverSide = serverSide;
    }

    @Override
    public BlockPos blockPosition() {
        return serverSide.blockPosition();
    }

    @Override
    public boolean isShiftKeyDown() {
        return serverSide.isShiftKeyDown();
    }

    @Override
    public void sendSystemMessage(Component component) {
        // The message goes into the server player's chat here; the game adds it to the client's
        // own chat window.
        serverSide.sendSystemMessage(component);
    }
}
