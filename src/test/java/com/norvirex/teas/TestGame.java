package com.norvirex.teas;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

/** The mod built once as the game builds it, and for each test a fresh world with a player holding a transmitter. */
final class TestGame {
    static final Path GAME_DIR = Path.of("target/test-game");
    static final ModContainer MOD = loadMod();
    final ServerLevel server = new ServerLevel(Level.OVERWORLD);
    final ServerPlayer player = new ServerPlayer(server);
    final Minecraft minecraft = Minecraft.getInstance();
    final ItemStack transmitter = new ItemStack(RegistryHandler.EAS_TRANSMITTER.get());

    TestGame() {
        minecraft.level = new ClientLevel(server);
        minecraft.player = new LocalPlayer(minecraft.level, player);
        minecraft.setScreen(null);
        player.setItemInHand(InteractionHand.MAIN_HAND, transmitter);
    }

    private static ModContainer loadMod() {
        try {
            return ModLoader.load(EASAddon.MODID, GAME_DIR);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the config file and has the game load it again. */
    static void loadConfig(String toml) throws Exception {
        Files.writeString(GAME_DIR.resolve("config/teas-common.toml"), toml);
        ModLoader.loadConfigs(MOD, GAME_DIR);
    }

    BlockPos placeConsole(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        server.setBlock(pos, RegistryHandler.EAS_CONSOLE.get().defaultBlockState(), 3);
        return pos;
    }

    /** Right-clicks the block with the transmitter, on the client and then on the server, as the game does. */
    void useOn(BlockPos pos) {
        transmitter.getItem().useOn(new UseOnContext(minecraft.level, minecraft.player, InteractionHand.MAIN_HAND, pos));
        transmitter.getItem().useOn(new UseOnContext(server, player, InteractionHand.MAIN_HAND, pos));
    }

    /** Right-clicks in the air on the client, sneaking or not. */
    void use(boolean sneaking) {
        player.setShiftKeyDown(sneaking);
        transmitter.getItem().use(minecraft.level, minecraft.player, InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(false);
    }

    /** Saves the console, opens the transmitter screen and tunes in to the first channel with Tab and Enter. */
    void tuneTo(BlockPos console) {
        useOn(console);
        use(true);
        minecraft.screen.keyPressed(258, 0, 0);
        minecraft.screen.keyPressed(257, 0, 0);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick(() -> true);
        }
    }

    /** The chat text the player got since the last call. */
    List<String> chat() {
        List<String> lines = player.chat.stream().map(Component::getString).toList();
        player.chat.clear();
        return lines;
    }
}
