// Stand-in for Minecraft 1.21.1 (net.minecraft.network.codec.ByteBufCodecs): stream codecs of basic values (over
// FriendlyByteBuf; vanilla's are over netty's ByteBuf). fromCodec sends the value as JSON text.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.*;
import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<FriendlyByteBuf, Boolean> BOOL = StreamCodec.of(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);
    StreamCodec<FriendlyByteBuf, Integer> INT = StreamCodec.of(FriendlyByteBuf::writeInt, FriendlyByteBuf::readInt);
    StreamCodec<FriendlyByteBuf, Integer> VAR_INT = StreamCodec.of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
    StreamCodec<FriendlyByteBuf, Long> LONG = StreamCodec.of(FriendlyByteBuf::writeLong, FriendlyByteBuf::readLong);
    StreamCodec<FriendlyByteBuf, Long> VAR_LONG = StreamCodec.of(FriendlyByteBuf::writeVarLong, FriendlyByteBuf::readVarLong);
    StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = StreamCodec.of(FriendlyByteBuf::writeUtf, FriendlyByteBuf::readUtf);

    static <T> StreamCodec<FriendlyByteBuf, T> fromCodec(Codec<T> codec) {
        return StreamCodec.of((b, v) -> b.writeUtf(codec.encodeStart(JsonOps.INSTANCE, v).getOrThrow().toString(), 1 << 20),
                b -> codec.parse(JsonOps.INSTANCE, JsonParser.parseString(b.readUtf(1 << 20))).getOrThrow());
    }

    /**
     * This ignores registries: vanilla encodes with registry-aware ops from the buffer's registry
     * access, so codecs that need registry lookups get none here.
     */
    static <T> StreamCodec<FriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) { return fromCodec(codec); }
}
