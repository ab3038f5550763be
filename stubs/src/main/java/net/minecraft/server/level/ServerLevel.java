// Stand-in for Minecraft 1.21.1's ServerLevel: the server side of a world, its players and its tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public void tick(BooleanSupplier hasTimeLeft) {
        // hasTimeLeft is ignored and nothing in the world ticks, unlike Minecraft.
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Pre(this));
    }
}
