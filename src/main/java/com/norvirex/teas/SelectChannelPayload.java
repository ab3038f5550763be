/*
 * Carries a channel choice from the client's transmitter screen to the server. The packet holds
 * the console's packed position and its dimension id. handle stores both on the first transmitter
 * found in the sender's hands, so that the server-side stack and alert matching see the same
 * channel. The hand transmitter's saved channel list is kept, because its existing custom data is
 * copied before the two keys are overwritten.
 */
package com.norvirex.teas;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Sent by the transmitter screen when a channel is selected, so the server's copy of the held
 * transmitter gets the same activeChannel and activeDimension as the client's.
 */
@EventBusSubscriber(modid = "teas", bus = EventBusSubscriber.Bus.MOD)
public record SelectChannelPayload(long pos, String dimension) implements CustomPacketPayload {
    /**
     * The id here and the codec below identify this packet on both sides, so the client and server
     * builds must agree on both.
     */
    public static final Type<SelectChannelPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(EASAddon.MODID, "select_channel"));
    /**
     * The fields are written in this order: the position as a variable-length long, then the
     * dimension as a UTF-8 string. The order must match the record's constructor.
     */
    public static final StreamCodec<ByteBuf, SelectChannelPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG, SelectChannelPayload::pos,
            ByteBufCodecs.STRING_UTF8, SelectChannelPayload::dimension,
            SelectChannelPayload::new);

    @Override
    public Type<SelectChannelPayload> type() {
        return TYPE;
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // This is registered as client-to-server only, under protocol version "1", so a server
        // never sends this packet.
        event.registrar("1").playToServer(TYPE, STREAM_CODEC, SelectChannelPayload::handle);
    }

    /** Writes the channel to the first held transmitter, the one the screen was opened with. */
    private static void handle(SelectChannelPayload payload, IPayloadContext context) {
        // The main hand is checked before the off hand. If neither hand holds a transmitter, the
        // packet changes nothing.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = context.player().getItemInHand(hand);
            if (stack.getItem() instanceof EasTransmitterItem) {
                CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
                // The existing tag is copied, not replaced, so keys such as the saved "channels"
                // list survive the update.
                CompoundTag nbt = customData != null ? customData.copyTag() : new CompoundTag();
                nbt.putLong("activeChannel", payload.pos());
                nbt.putString("activeDimension", payload.dimension());
                stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
                // Returning here means that when both hands hold transmitters, only the one in the
                // main hand is tuned.
                return;
            }
        }
    }
}
