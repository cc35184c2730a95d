// Stand-in for Minecraft 1.21.1 (net.minecraft.core.MappedRegistry): a registry kept in maps. Tags are sets of entry
// ids read on first use from `data/<ns>/tags/<registry>/**.json` on the class path (the vanilla and mod data packs).
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;
import net.minecraft.tags.*;

public class MappedRegistry<T> implements WritableRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, Set<ResourceLocation>> resolvedTags = new HashMap<>();
    private Map<ResourceLocation, List<String>> tags;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Lifecycle lifecycle) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public synchronized Holder.Reference<T> register(ResourceKey<T> key, T value, RegistrationInfo info) {
        if (byLocation.containsKey(key.location())) throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry");
        Holder.Reference<T> holder = new Holder.Reference<>(this, key, value);
        byId.add(holder);
        byLocation.put(key.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    public ResourceLocation getKey(T value) { return getResourceKey(value).map(ResourceKey::location).orElse(null); }
    public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }
    public int getId(T value) { return byId.indexOf(byValue.get(value)); }
    public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id).value() : null; }
    public T get(ResourceLocation id) { return getOptional(id).orElse(null); }
    public Optional<T> getOptional(ResourceLocation id) { return getHolder(id).map(Holder.Reference::value); }
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byLocation.keySet()); }
    public int size() { return byId.size(); }
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byLocation.get(id)); }
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> h = byValue.get(value); return h != null ? h : Holder.direct(value); }
    public Stream<Holder.Reference<T>> holders() { return List.copyOf(byId).stream(); }
    public Iterator<T> iterator() { return byId.stream().map(Holder.Reference::value).iterator(); }
    public synchronized Stream<TagKey<T>> getTagNames() { return List.copyOf(tags().keySet()).stream().map(id -> TagKey.create(key, id)); }

    /** The ids of the entries in a tag, with nested `#tag` entries resolved. */
    synchronized Set<ResourceLocation> tagMembers(TagKey<T> tag) { return tag.registry() == key ? resolve(tag.location(), new HashSet<>()) : Set.of(); }

    private Map<ResourceLocation, List<String>> tags() {
        if (tags == null) tags = TagLoader.loadFromClasspath(key);
        return tags;
    }

    private Set<ResourceLocation> resolve(ResourceLocation tagId, Set<ResourceLocation> visiting) {
        Set<ResourceLocation> cached = resolvedTags.get(tagId);
        if (cached != null) return cached;
        Set<ResourceLocation> members = new HashSet<>();
        if (visiting.add(tagId)) {
            for (String entry : tags().getOrDefault(tagId, List.of())) {
                ResourceLocation id = ResourceLocation.tryParse(entry.startsWith("#") ? entry.substring(1) : entry);
                // Entry ids are not checked against the registry, and a nested tag with no entries
                // just adds nothing. Vanilla refuses to load a tag whose required references are
                // missing.
                if (id != null && entry.startsWith("#")) members.addAll(resolve(id, visiting));
                else if (id != null) members.add(id);
            }
            visiting.remove(tagId);
        }
        resolvedTags.put(tagId, Set.copyOf(members));
        return members;
    }

    @Override public String toString() { return "Registry[" + key + "]"; }
}
