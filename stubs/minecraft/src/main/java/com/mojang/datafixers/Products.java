// Stand-in for DataFixerUpper (com.mojang.datafixers.Products): the field groups of RecordCodecBuilder,
// applied to a constructor of matching arity.
package com.mojang.datafixers;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.*;

/**
 * Each P class wraps the field list that group produced, and its apply turns a constructor into a
 * record builder by casting decoded values by position. The library's products run through the
 * applicative instance instead, reach sixteen fields where these stop at nine, and offer and
 * methods that these lack.
 */
@SuppressWarnings("unchecked")
public interface Products {
    abstract class P<O> {
        final List<RecordCodecBuilder<O, ?>> fields;
        P(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }
        <R> RecordCodecBuilder<O, R> build(Function<Object[], R> ctor) { return RecordCodecBuilder.build(fields, ctor); }
    }

    final class P1<O, T1> extends P<O> {
        public P1(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        /**
         * The instance argument is ignored here, while DataFixerUpper maps through it.
         */
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> i, Function<T1, R> fn) {
            return build(a -> fn.apply((T1) a[0]));
        }
    }
    final class P2<O, T1, T2> extends P<O> {
        public P2(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> i, BiFunction<T1, T2, R> fn) {
            return build(a -> fn.apply((T1) a[0], (T2) a[1]));
        }
    }
    final class P3<O, T1, T2, T3> extends P<O> {
        public P3(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> i, Function3<T1, T2, T3, R> fn) {
            return build(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2]));
        }
    }
    final class P4<O, T1, T2, T3, T4> extends P<O> {
        public P4(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> i, Function4<T1, T2, T3, T4, R> fn) {
            return build(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }
    }
    final class P5<O, T1, T2, T3, T4, T5> extends P<O> {
        public P5(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> i, Function5<T1, T2, T3, T4, T5, R> fn) {
            return build(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]));
        }
    }
    final class P6<O, T1, T2, T3, T4, T5, T6> extends P<O> {
        public P6(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> i, Function6<T1, T2, T3, T4, T5, T6, R> fn) {
            return build(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]));
        }
    }
    final class P7<O, T1, T2, T3, T4, T5, T6, T7> extends P<O> {
        public P7(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> i, Function7<T1, T2, T3, T4, T5, T6, T7, R> fn) {
            return build(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6]));
        }
    }
    final class P8<O, T1, T2, T3, T4, T5, T6, T7, T8> extends P<O> {
        public P8(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> i, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> fn) {
            return build(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]));
        }
    }
    final class P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> extends P<O> {
        public P9(List<RecordCodecBuilder<O, ?>> f) { super(f); }
        public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> i, Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> fn) {
            return build(a -> fn.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8]));
        }
    }
}
