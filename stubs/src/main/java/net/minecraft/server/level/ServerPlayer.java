// Stand-in for Minecraft 1.21.1's ServerPlayer: a player joined to a server level.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level, new Inventory());
        // Joins the level when built, unlike Minecraft.
        level.players().add(this);
    }
}
