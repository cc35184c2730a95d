// Stand-in for DataFixerUpper (com.mojang.serialization.DataResult): a value or an error message (with an
// optional partial value).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

/**
 * Success and Error carry no Lifecycle, unlike DataFixerUpper's records, so there are no lifecycle
 * getters and no setLifecycle.
 */
public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R result) { return new Success<>(result); }
    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message, Optional.empty()); }
    static <R> DataResult<R> error(Supplier<String> message, R partial) { return new Error<>(message, Optional.ofNullable(partial)); }

    Optional<R> result();
    Optional<R> resultOrPartial();
    <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f);
    DataResult<R> mapError(Function<String, String> f);

    default Optional<Error<R>> error() { return this instanceof Error<R> e ? Optional.of(e) : Optional.empty(); }
    default boolean isSuccess() { return this instanceof Success; }
    default boolean isError() { return this instanceof Error; }
    default <T> DataResult<T> map(Function<? super R, ? extends T> f) { return flatMap(r -> success(f.apply(r))); }
    default R getOrThrow() { return getOrThrow(IllegalStateException::new); }
    default <E extends Throwable> R getOrThrow(Function<String, E> exception) throws E {
        if (this instanceof Error<R> e) throw exception.apply(e.message());
        return result().orElseThrow();
    }
    default Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(e -> onError.accept(e.message()));
        return resultOrPartial();
    }
    default DataResult<R> ifSuccess(Consumer<? super R> c) { result().ifPresent(c); return this; }
    default DataResult<R> ifError(Consumer<? super Error<R>> c) { error().ifPresent(c); return this; }

    record Success<R>(R value) implements DataResult<R> {
        public Optional<R> result() { return Optional.of(value); }
        public Optional<R> resultOrPartial() { return Optional.of(value); }
        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) { return f.apply(value); }
        public DataResult<R> mapError(Function<String, String> f) { return this; }
    }

    record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }
        public Optional<R> result() { return Optional.empty(); }
        public Optional<R> resultOrPartial() { return partialValue; }
        public DataResult<R> mapError(Function<String, String> f) { return new Error<>(() -> f.apply(message()), partialValue); }
        public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
            DataResult<T> next = partialValue.isEmpty() ? null : f.apply(partialValue.get());
            if (next == null) return new Error<>(messageSupplier, Optional.empty());
            return new Error<>(next instanceof Error<T> e ? () -> message() + "; " + e.message() : messageSupplier, next.resultOrPartial());
        }
        @Override public String toString() { return "DataResult.Error['" + message() + "']"; }
    }
}
