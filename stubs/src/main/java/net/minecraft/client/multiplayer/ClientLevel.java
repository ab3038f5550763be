// Stand-in for Minecraft 1.21.1's ClientLevel: the client side of a world; with no network it reads the
// server side's blocks.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel serverSide) {
        super(serverSide);
    }
}
