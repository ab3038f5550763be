// Stand-in for NeoForge 21.1's PacketDistributor. With no network between the stand-in's client and server,
// a payload sent to the server is written to a buffer with its registered codec, read back, and handed to
// its handler with the client player's server-side player.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /**
     * Here the payload's handler runs at once on the caller's thread; in NeoForge it goes over the
     * connection and, by default, runs later on the server's main thread.
     */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        receive(payload);
        for (CustomPacketPayload next : payloads) {
            receive(next);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void receive(T payload) {
        var toServer = (PayloadRegistrar.ToServer<T>) PayloadRegistrar.TO_SERVER.get(payload.type().id());
        if (toServer == null) {
            throw new IllegalStateException("Unregistered payload " + payload.type().id());
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        toServer.codec().encode(buffer, payload);
        T received = toServer.codec().decode(buffer);
        ServerPlayer sender = Minecraft.getInstance().player.serverSide;
        toServer.handler().handle(received, () -> sender);
    }
}
