// Stand-in for Minecraft 1.21.1 (net.minecraft.core.component.DataComponentType): a kind of item data, with the codec
// it is saved with (persistent; none = transient) and the stream codec it is synced with (defaults to the codec).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.Objects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;

public interface DataComponentType<T> {
    static <T> Builder<T> builder() { return new Builder<>(); }

    Codec<T> codec();

    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();

    default boolean isTransient() { return codec() == null; }

    class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) { this.streamCodec = streamCodec; return this; }

        public DataComponentType<T> build() {
            Codec<T> codec = this.codec;
            StreamCodec<? super RegistryFriendlyByteBuf, T> sync = streamCodec != null ? streamCodec
                    : ByteBufCodecs.fromCodecWithRegistries(Objects.requireNonNull(codec, "Missing Codec for component"));
            return new DataComponentType<>() {
                public Codec<T> codec() { return codec; }
                public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return sync; }
                @Override public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }
            };
        }
    }
}
