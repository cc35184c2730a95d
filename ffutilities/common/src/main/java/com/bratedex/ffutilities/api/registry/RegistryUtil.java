/*
 * Looks up entries of the built-in item, block and fluid registries by string id, returning an
 * empty Optional when the id does not parse or is not registered. Each public method only picks
 * the registry and delegates to the shared lookup.
 */
package com.bratedex.ffutilities.api.registry;

import com.bratedex.ffutilities.api.Ids;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

/** Registry-access shortcuts: look up an item, block or fluid by its string id. */
public final class RegistryUtil {

    private RegistryUtil() {}

    public static Optional<Item> item(String id) {
        return lookup(BuiltInRegistries.ITEM, id);
    }

    public static Optional<Block> block(String id) {
        return lookup(BuiltInRegistries.BLOCK, id);
    }

    public static Optional<Fluid> fluid(String id) {
        return lookup(BuiltInRegistries.FLUID, id);
    }

    private static <T> Optional<T> lookup(Registry<T> registry, String id) {
        ResourceLocation loc = Ids.tryParse(id);
        // A null from Ids.tryParse gives empty. The containsKey check makes a well-formed but
        // unregistered id give empty too, without depending on how getOptional treats absent keys.
        return (loc == null || !registry.containsKey(loc)) ? Optional.empty() : registry.getOptional(loc);
    }
}
