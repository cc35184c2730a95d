// Stand-in for Minecraft 1.21.1 (net.minecraft.server.packs.resources.MultiPackResourceManager): packs stacked in
// order, a later pack overriding an earlier one's file of the same id.
package net.minecraft.server.packs.resources;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.*;

/**
 * Vanilla applies the "filter" block of each pack's pack.mcmeta to hide matching files of packs
 * loaded before it. This stub applies no such filter, so every pack's copy of a file stays in the
 * stack.
 */
public class MultiPackResourceManager implements ResourceManager, AutoCloseable {
    private final PackType type;
    private final List<PackResources> packs;

    public MultiPackResourceManager(PackType type, List<PackResources> packs) {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    public Optional<Resource> getResource(ResourceLocation location) {
        List<Resource> stack = getResourceStack(location);
        return stack.isEmpty() ? Optional.empty() : Optional.of(stack.get(stack.size() - 1));
    }

    public Set<String> getNamespaces() {
        Set<String> out = new TreeSet<>();
        for (PackResources pack : packs) out.addAll(pack.getNamespaces(type));
        return out;
    }

    public List<Resource> getResourceStack(ResourceLocation location) {
        List<Resource> out = new ArrayList<>();
        for (PackResources pack : packs) {
            var supplier = pack.getResource(type, location);
            if (supplier != null) out.add(new Resource(pack, supplier));
        }
        return out;
    }

    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        listResourceStacks(path, filter).forEach((id, stack) -> out.put(id, stack.get(stack.size() - 1)));
        return out;
    }

    public Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, List<Resource>> out = new TreeMap<>();
        for (PackResources pack : packs) {
            for (String namespace : pack.getNamespaces(type)) {
                pack.listResources(type, namespace, path, (id, supplier) -> {
                    if (filter.test(id)) out.computeIfAbsent(id, k -> new ArrayList<>()).add(new Resource(pack, supplier));
                });
            }
        }
        return out;
    }

    public void close() { packs.forEach(PackResources::close); }
}
