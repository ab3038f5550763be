// The stand-in game's part, played once: the mod is built as NeoForge builds it, a player saves an EAS
// console to a transmitter, tunes in on the transmitter screen (saved as target/transmitter-screen.png)
// and checks the channel; then a storm nearby ticks through the tracker to the console's alert.
package example;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.norvirex.teas.RegistryHandler;
import dev.protomanly.pmweather.event.GameBusEvents;
import dev.protomanly.pmweather.weather.Storm;
import dev.protomanly.pmweather.weather.WeatherHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

public class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load("teas", Path.of("target/run"));
        ServerLevel server = new ServerLevel(Level.OVERWORLD);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel(server);
        BlockPos console = new BlockPos(100, 64, 200);
        server.setBlock(console, RegistryHandler.EAS_CONSOLE.get().defaultBlockState(), 3);

        ServerPlayer player = new ServerPlayer(server);
        minecraft.player = new LocalPlayer(minecraft.level, player);
        player.setPos(110, 64, 215);
        ItemStack transmitter = new ItemStack(RegistryHandler.EAS_TRANSMITTER.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, transmitter);
        Item item = transmitter.getItem();

        System.out.println("== right-click the console with the transmitter (client, then server)");
        item.useOn(new UseOnContext(minecraft.level, minecraft.player, InteractionHand.MAIN_HAND, console));
        item.useOn(new UseOnContext(server, player, InteractionHand.MAIN_HAND, console));
        printChat(player);

        System.out.println("== sneak + right-click: the transmitter screen; click the channel, then Select Channel");
        player.setShiftKeyDown(true);
        item.use(minecraft.level, minecraft.player, InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(false);
        int left = (minecraft.screen.width - 320) / 2, top = (minecraft.screen.height - 200) / 2;
        minecraft.screen.mouseClicked(left + 20, top + 62, 0);
        var frame = minecraft.render(left + 20, top + 62);
        ImageIO.write(frame.image, "png", new File("target/transmitter-screen.png"));
        System.out.println("screen shows: " + frame.drawnText);
        minecraft.screen.mouseClicked(left + 90, top + 180, 0);
        printChat(player);

        System.out.println("== right-click in the air");
        item.use(minecraft.level, minecraft.player, InteractionHand.MAIN_HAND);
        printChat(player);

        System.out.println("== a stage-3 tornado 418 blocks from the console; the server ticks for a second");
        WeatherHandler weather = new WeatherHandler();
        GameBusEvents.MANAGERS.put(Level.OVERWORLD, weather);
        weather.getStorms().add(new Storm(1L, 0, 3, new Vec3(-237, 70, 447), 160, new Vec3(6, 0, -8)));
        for (int tick = 0; tick < 20; tick++) {
            server.tick(() -> true);
        }
        printChat(player);

        System.out.println("== tooltip");
        List<Component> tooltip = new ArrayList<>();
        item.appendHoverText(transmitter, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        tooltip.forEach(line -> System.out.println("  " + line));
    }

    private static void printChat(ServerPlayer player) {
        player.chat.forEach(message -> System.out.println("chat: " + message));
        player.chat.clear();
    }
}
