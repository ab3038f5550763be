/*
 * Sets up the mod when the game constructs it: it registers the blocks, items, block entity type
 * and sound on the mod event bus, loads the common config from Config.SPEC, and subscribes the
 * storm tracker's single instance to the game event bus.
 */
package com.norvirex.teas;

import com.norvirex.teas.tornado.ServerTornadoTracker;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(EASAddon.MODID)
public class EASAddon {
    public static final String MODID = "teas";
    public static final Logger LOGGER = LoggerFactory.getLogger(EASAddon.class);

    /**
     * The game calls this once with the mod's own event bus, so registration has to be queued
     * here, before that bus fires its registry events.
     */
    public EASAddon(IEventBus modEventBus, ModContainer modContainer) {
        RegistryHandler.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // The tracker polls the weather mod on server level ticks; nothing else starts it.
        NeoForge.EVENT_BUS.register(ServerTornadoTracker.getInstance());
    }
}
