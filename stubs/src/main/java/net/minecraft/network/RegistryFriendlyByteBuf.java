// Stand-in for Minecraft 1.21.1's RegistryFriendlyByteBuf: the buffer a play payload is written to, here
// a plain netty heap buffer.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class RegistryFriendlyByteBuf extends UnpooledHeapByteBuf {
    public RegistryFriendlyByteBuf() {
        // No registry access here; the game's buffer wraps a source buffer with one.
        super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
    }
}
