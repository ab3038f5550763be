// Stand-in for NeoForge's mod loading, the game's part: finds the @Mod class among the built classes,
// constructs it with its mod bus and container, registers @EventBusSubscriber classes, fires registration
// of registry entries and of network payloads, then loads the mod's configs from the game folder's config/
// and posts ModConfigEvent.
package net.neoforged.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {
    }

    public static ModContainer load(String modId, Path gameDir) throws Exception {
        ModContainer container = new ModContainer(modId, BusBuilder.builder().build());
        IEventBus modBus = container.getEventBus();
        Path classes = Path.of(ModLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> found;
        try (Stream<Path> files = Files.walk(classes)) {
            found = files.filter(file -> file.toString().endsWith(".class")).map(file -> classes.relativize(file).toString())
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.')).map(ModLoader::loadClass).toList();
        }
        for (Class<?> type : found) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Needs exactly this constructor, where NeoForge also accepts others, such as one
                // taking Dist.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        }
        for (Class<?> type : found) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        // Only these four registries get a RegisterEvent, where NeoForge posts one per registry.
        for (var registry : List.of(Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE, Registries.SOUND_EVENT)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        // SERVER configs load here too, where NeoForge loads them per world on server start.
        loadConfigs(container, gameDir);
        return container;
    }

    /** Loads (or, called again, reloads) each config file of the mod and tells the mod. */
    public static void loadConfigs(ModContainer container, Path gameDir) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        for (ModConfig config : container.configs) {
            config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
            // A reload posts Loading again, where NeoForge posts Reloading for it.
            container.getEventBus().post(new ModConfigEvent.Loading(config));
        }
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name, false, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
