// Stand-in for Minecraft 1.21.1's ByteBufCodecs: variable-length longs (seven bits a byte) and UTF-8
// strings after their byte length, on a netty buffer.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Long> VAR_LONG = new StreamCodec<>() {
        @Override
        public Long decode(ByteBuf buffer) {
            long value = 0;
            // No ten-byte limit here, unlike the game's VarLong reader, which throws.
            for (int shift = 0; ; shift += 7) {
                byte next = buffer.readByte();
                value |= (long) (next & 0x7F) << shift;
                if ((next & 0x80) == 0) {
                    return value;
                }
            }
        }

        @Override
        public void encode(ByteBuf buffer, Long value) {
            long rest = value;
            while ((rest & ~0x7FL) != 0) {
                buffer.writeByte((int) (rest & 0x7F) | 0x80);
                rest >>>= 7;
            }
            buffer.writeByte((int) rest);
        }
    };

    StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buffer) {
            // No 32767-character cap here, though the game enforces one on both reads and writes.
            int length = VAR_LONG.decode(buffer).intValue();
            return buffer.readCharSequence(length, StandardCharsets.UTF_8).toString();
        }

        @Override
        public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            VAR_LONG.encode(buffer, (long) bytes.length);
            buffer.writeBytes(bytes);
        }
    };
}
