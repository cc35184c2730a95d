// Stand-in for DataFixerUpper (com.mojang.serialization.Codec): encodes a value to a DynamicOps format and parses it
// back, reporting malformed input (missing field, wrong type) as an error DataResult.
package com.mojang.serialization;

import com.mojang.serialization.codecs.PrimitiveCodec;
import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    PrimitiveCodec<String> STRING = PrimitiveCodec.of(DynamicOps::getStringValue, DynamicOps::createString);
    PrimitiveCodec<Boolean> BOOL = PrimitiveCodec.of(DynamicOps::getBooleanValue, DynamicOps::createBoolean);
    /**
     * DataFixerUpper's INT, LONG, FLOAT and DOUBLE encode with createInt, createLong, createFloat
     * and createDouble. In this stub all four encode through createNumeric, so the ops get only a
     * Number and not the width it came from.
     */
    PrimitiveCodec<Integer> INT = PrimitiveCodec.of((ops, t) -> ops.getNumberValue(t).map(Number::intValue), DynamicOps::createNumeric);
    PrimitiveCodec<Long> LONG = PrimitiveCodec.of((ops, t) -> ops.getNumberValue(t).map(Number::longValue), DynamicOps::createNumeric);
    PrimitiveCodec<Float> FLOAT = PrimitiveCodec.of((ops, t) -> ops.getNumberValue(t).map(Number::floatValue), DynamicOps::createNumeric);
    PrimitiveCodec<Double> DOUBLE = PrimitiveCodec.of((ops, t) -> ops.getNumberValue(t).map(Number::doubleValue), DynamicOps::createNumeric);

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    @SuppressWarnings("unchecked")
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) { return ((DataResult<A>) from.apply(input)).flatMap(a -> self.encodeStart(ops, a)); }
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) { return self.parse(ops, input).flatMap(a -> (DataResult<S>) to.apply(a)); }
        };
    }

    default Codec<A> validate(Function<A, DataResult<A>> check) { return flatXmap(check, check); }

    default Codec<List<A>> listOf() { return list(this); }

    default MapCodec<A> fieldOf(String name) {
        MapCodec<Optional<A>> optional = optionalFieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                return optional.decode(ops, input).flatMap(o -> o.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "No key " + name + " in " + input)));
            }

            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) { return optional.encode(Optional.of(input), ops, prefix); }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                return value == null ? DataResult.success(Optional.empty()) : self.parse(ops, value).map(Optional::of);
            }

            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> prefix) {
                return input.isEmpty() ? DataResult.success(prefix) : self.encodeStart(ops, input.get()).map(t -> { prefix.put(name, t); return prefix; });
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).flatXmap(o -> DataResult.success(o.orElse(defaultValue)),
                a -> DataResult.success(Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a)));
    }

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(v -> v >= min && v <= max ? DataResult.success(v) : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]", v));
    }

    /** Collects the results of several parts: all values, or the joined error messages with the good values as partial. */
    private static <R> DataResult<R> collect(List<DataResult<?>> parts, R result) {
        List<String> errors = new ArrayList<>();
        for (DataResult<?> part : parts) part.error().ifPresent(e -> errors.add(e.message()));
        return errors.isEmpty() ? DataResult.success(result) : DataResult.error(() -> String.join("; ", errors), result);
    }

    static <E> Codec<List<E>> list(Codec<E> element) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<E> input) {
                List<DataResult<?>> parts = new ArrayList<>();
                List<T> out = new ArrayList<>();
                for (E e : input) parts.add(element.encodeStart(ops, e).ifSuccess(out::add));
                return collect(parts, ops.createList(out.stream()));
            }

            public <T> DataResult<List<E>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<DataResult<?>> parts = new ArrayList<>();
                    List<E> out = new ArrayList<>();
                    stream.forEach(t -> parts.add(element.parse(ops, t).ifSuccess(out::add)));
                    return collect(parts, List.copyOf(out));
                });
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                List<DataResult<?>> parts = new ArrayList<>();
                Map<T, T> out = new LinkedHashMap<>();
                input.forEach((k, v) -> parts.add(keyCodec.encodeStart(ops, k).flatMap(kt -> elementCodec.encodeStart(ops, v).ifSuccess(vt -> out.put(kt, vt)))));
                return collect(parts, ops.createMap(out));
            }

            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(entries -> {
                    List<DataResult<?>> parts = new ArrayList<>();
                    Map<K, V> out = new LinkedHashMap<>();
                    entries.forEach(p -> parts.add(keyCodec.parse(ops, p.getFirst()).flatMap(k -> elementCodec.parse(ops, p.getSecond()).ifSuccess(v -> out.put(k, v)))));
                    return collect(parts, java.util.Collections.unmodifiableMap(out));
                });
            }
        };
    }
}
