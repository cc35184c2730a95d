// Stand-in for Minecraft 1.21.1 (net.minecraft.core.Holder): a registry entry (Reference: key and tags) or a bare
// value (Direct).
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    Optional<ResourceKey<T>> unwrapKey();
    boolean is(TagKey<T> tag);
    Stream<TagKey<T>> tags();

    /**
     * Always true in this stub, even for a Reference whose value is null, whereas Minecraft's
     * Reference reports false until both its key and its value are bound.
     */
    default boolean isBound() { return true; }
    default boolean is(ResourceLocation id) { return unwrapKey().map(k -> k.location().equals(id)).orElse(false); }
    default boolean is(ResourceKey<T> key) { return unwrapKey().map(k -> k == key).orElse(false); }
    default String getRegisteredName() { return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]"); }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
        public boolean is(TagKey<T> tag) { return false; }
        public Stream<TagKey<T>> tags() { return Stream.of(); }
    }

    record Reference<T>(MappedRegistry<T> owner, ResourceKey<T> key, T value) implements Holder<T> {
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        public boolean is(TagKey<T> tag) { return owner.tagMembers(tag).contains(key.location()); }
        public Stream<TagKey<T>> tags() { return owner.getTagNames().filter(this::is); }
        @Override public boolean equals(Object o) { return this == o; }
        @Override public int hashCode() { return System.identityHashCode(this); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
