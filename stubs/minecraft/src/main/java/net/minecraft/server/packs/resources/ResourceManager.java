// Stand-in for Minecraft 1.21.1 (net.minecraft.server.packs.resources.ResourceManager): the merged view of packs.
package net.minecraft.server.packs.resources;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike vanilla, this does not extend ResourceProvider, so getResourceOrThrow and the open
 * helpers are absent.
 */
public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation location);
    Set<String> getNamespaces();
    List<Resource> getResourceStack(ResourceLocation location);
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);
    Map<ResourceLocation, List<Resource>> listResourceStacks(String path, Predicate<ResourceLocation> filter);
}
