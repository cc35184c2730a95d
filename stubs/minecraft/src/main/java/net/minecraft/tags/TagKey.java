// Stand-in for Minecraft 1.21.1 (net.minecraft.tags.TagKey): a tag id inside one registry.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /**
     * Vanilla interns tag keys. Here each call makes a new record, which is equal by value to the
     * others.
     */
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }

    @Override public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
