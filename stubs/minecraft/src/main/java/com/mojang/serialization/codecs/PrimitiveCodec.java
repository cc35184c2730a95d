// Stand-in for DataFixerUpper (com.mojang.serialization.codecs.PrimitiveCodec):
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.function.BiFunction;


public interface PrimitiveCodec<A> extends Codec<A> {
    <T> DataResult<A> read(DynamicOps<T> ops, T input);
    <T> T write(DynamicOps<T> ops, A value);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return DataResult.success(write(ops, input)); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return read(ops, input); }

    @SuppressWarnings("unchecked")
    static <A> PrimitiveCodec<A> of(BiFunction<DynamicOps<Object>, Object, DataResult<A>> reader, BiFunction<DynamicOps<Object>, A, Object> writer) {
        return new PrimitiveCodec<>() {
            public <T> DataResult<A> read(DynamicOps<T> ops, T input) { return reader.apply((DynamicOps<Object>) ops, input); }
            public <T> T write(DynamicOps<T> ops, A value) { return (T) writer.apply((DynamicOps<Object>) ops, value); }
        };
    }
}
