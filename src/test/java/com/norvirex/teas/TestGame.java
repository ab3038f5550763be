/*
 * Provides the test harness. The mod is loaded once per test run into GAME_DIR, and each TestGame
 * instance builds a new overworld with its own weather handler, a server player and a matching
 * client player, and a transmitter stack in the main hand. The helpers act the way a player does:
 * placing consoles, using the item on a block or in the air, tuning through the screen, and
 * ticking the level. chat drains the player's messages, so each assertion sees only the lines
 * produced since the previous call.
 */
package com.norvirex.teas;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import dev.protomanly.pmweather.event.GameBusEvents;
import dev.protomanly.pmweather.weather.WeatherHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import org.lwjgl.glfw.GLFW;

/**
 * The mod built once as the game builds it, and for each test a fresh world with the weather mod's storms
 * and a player holding a transmitter.
 */
public final class TestGame {
    public static final Path GAME_DIR = Path.of("target/test-game");
    /**
     * This is a static field, so the mod and its registries load once for all tests. A load
     * failure surfaces when the class is first used.
     */
    static final ModContainer MOD = loadMod();
    public final ServerLevel server = new ServerLevel(Level.OVERWORLD);
    public final ServerPlayer player = new ServerPlayer(server);
    public final Minecraft minecraft = Minecraft.getInstance();
    /**
     * This is the same stack object the player holds, so the tests can read the item's stored data
     * straight from this field.
     */
    public final ItemStack transmitter = new ItemStack(RegistryHandler.EAS_TRANSMITTER.get());
    public final WeatherHandler weather = new WeatherHandler();

    public TestGame() {
        // Registers this game's weather handler as the overworld's handler, replacing the one left
        // by the previous instance.
        GameBusEvents.MANAGERS.put(Level.OVERWORLD, weather);
        // The client level wraps the same server level, so blocks placed on the server are visible
        // on the client side too.
        minecraft.level = new ClientLevel(server);
        minecraft.player = new LocalPlayer(minecraft.level, player);
        // Clears any screen left open by an earlier test before the new player takes over.
        minecraft.setScreen(null);
        player.setItemInHand(InteractionHand.MAIN_HAND, transmitter);
    }

    private static ModContainer loadMod() {
        try {
            return ModLoader.load(EASAddon.MODID, GAME_DIR);
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions, so a failed load is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** Writes the config file and has the game load it again. */
    public static void loadConfig(String toml) throws Exception {
        Files.writeString(GAME_DIR.resolve("config/teas-common.toml"), toml);
        // Reloads the configs from the file just written. It is used both to set values and to go
        // back to defaults with an empty file.
        ModLoader.loadConfigs(MOD, GAME_DIR);
    }

    public BlockPos placeConsole(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        // Flag 3 is the game's usual set-block flag, which updates neighbours and notifies
        // clients.
        server.setBlock(pos, RegistryHandler.EAS_CONSOLE.get().defaultBlockState(), 3);
        return pos;
    }

    /** Right-clicks the block with the transmitter, on the client and then on the server, as the game does. */
    public void useOn(BlockPos pos) {
        transmitter.getItem().useOn(new UseOnContext(minecraft.level, minecraft.player, InteractionHand.MAIN_HAND, pos));
        // The client call runs before the server call, the same order as a real click, so the chat
        // lines come in that order.
        transmitter.getItem().useOn(new UseOnContext(server, player, InteractionHand.MAIN_HAND, pos));
    }

    /** Right-clicks in the air on the client, sneaking or not. */
    public void use(boolean sneaking) {
        player.setShiftKeyDown(sneaking);
        transmitter.getItem().use(minecraft.level, minecraft.player, InteractionHand.MAIN_HAND);
        // Sneaking is reset afterwards so that a later use counts as a plain right-click.
        player.setShiftKeyDown(false);
    }

    /** Saves the console, opens the transmitter screen and tunes in to the first channel with Tab and Enter. */
    public void tuneTo(BlockPos console) {
        useOn(console);
        use(true);
        // Sneak-using opens the transmitter screen, Tab highlights the first listed channel, and
        // Enter selects it.
        minecraft.screen.keyPressed(GLFW.GLFW_KEY_TAB, 0, 0);
        minecraft.screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
    }

    /** Another player at x, z, carrying a transmitter whose active channel is the console. */
    public ServerPlayer tunedPlayer(BlockPos console, int x, int z) {
        // The listener is tuned by writing the channel keys directly, without going through the
        // screen, and it stays in the default overworld dimension.
        ServerPlayer listener = new ServerPlayer(server);
        listener.setPos(x, 64, z);
        CompoundTag tag = new CompoundTag();
        tag.putLong("activeChannel", console.asLong());
        tag.putString("activeDimension", "minecraft:overworld");
        ItemStack stack = new ItemStack(RegistryHandler.EAS_TRANSMITTER.get());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        listener.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return listener;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each tick is given a supplier that always returns true.
            server.tick(() -> true);
        }
    }

    /** The chat text the player got since the last call. */
    public List<String> chat() {
        List<String> lines = player.chat.stream().map(Component::getString).toList();
        // Clearing the list after reading it means the next call returns only new lines.
        player.chat.clear();
        return lines;
    }
}
