// Stand-in for Minecraft 1.21.1 (net.minecraft.core.DefaultedMappedRegistry): get/getKey/byId of unknown entries give
// the default entry (e.g. minecraft:air); getOptional stays empty.
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;
import net.minecraft.resources.*;

public class DefaultedMappedRegistry<T> extends MappedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key, Lifecycle lifecycle) {
        super(key, lifecycle);
        this.defaultKey = ResourceLocation.parse(defaultKey);
    }

    @Override public T get(ResourceLocation id) { return getOptional(id).orElseGet(() -> super.get(defaultKey)); }
    @Override public ResourceLocation getKey(T value) { ResourceLocation k = super.getKey(value); return k != null ? k : defaultKey; }
    @Override public T byId(int id) { T v = super.byId(id); return v != null ? v : super.get(defaultKey); }
}
