/*
 * Declares the deferred registers for blocks, items, block entity types and sounds under the mod
 * id, along with holders for every entry. Each entry is built by a supplier only when its registry
 * event runs, so holders must not be read before registration has finished.
 */
package com.norvirex.teas;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class RegistryHandler {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, EASAddon.MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, EASAddon.MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, EASAddon.MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, EASAddon.MODID);

    public static final DeferredHolder<Block, EASConsole> EAS_CONSOLE = BLOCKS.register("eas_console",
            () -> new EASConsole(BlockBehaviour.Properties.of()));
    /**
     * EAS_CONSOLE.get() runs inside the supplier, at item registration. That is after blocks are
     * registered, so reading the block there is fine, whereas reading it in a field initializer
     * would fail.
     */
    public static final DeferredHolder<Item, BlockItem> EAS_CONSOLE_ITEM = ITEMS.register("eas_console",
            () -> new BlockItem(EAS_CONSOLE.get(), new Item.Properties()));
    /**
     * The transmitter stacks to one, so each stack holds the channel data of a single transmitter.
     */
    public static final DeferredHolder<Item, EasTransmitterItem> EAS_TRANSMITTER = ITEMS.register("eas_transmitter",
            () -> new EasTransmitterItem(new Item.Properties().stacksTo(1)));
    /**
     * The console block is the only block this type accepts, and build is given null because there
     * is no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EASConsoleEntity>> EAS_CONSOLE_ENTITY = BLOCK_ENTITY_TYPES.register("eas_console",
            () -> BlockEntityType.Builder.of(EASConsoleEntity::new, EAS_CONSOLE.get()).build(null));
    public static final DeferredHolder<SoundEvent, SoundEvent> STATIC_SOUND = SOUND_EVENTS.register("static",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(EASAddon.MODID, "static")));

    /**
     * All four registers must be attached to the mod bus before it fires registration. If one is
     * left out, its holders never resolve and get() fails.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        SOUND_EVENTS.register(modEventBus);
    }
}
