package com.bratedex.ffutilities.api.registry;

import com.bratedex.ffutilities.api.Ids;

import java.util.Optional;

import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3611;
import net.minecraft.class_7923;

/**
 * Registry-id resolution that never throws: a malformed or unregistered id
 * yields an empty {@link Optional}.
 */
public final class RegistryUtil {

    private RegistryUtil() {}

    /** The item with the given id, or empty if the id is malformed or unregistered. */
    public static Optional<class_1792> item(String id) {
        return lookup(class_7923.field_41178, id);
    }

    /** The block with the given id, or empty if the id is malformed or unregistered. */
    public static Optional<class_2248> block(String id) {
        return lookup(class_7923.field_41175, id);
    }

    /** The fluid with the given id, or empty if the id is malformed or unregistered. */
    public static Optional<class_3611> fluid(String id) {
        return lookup(class_7923.field_41173, id);
    }

    /**
     * Anything Ids.tryParse rejects, or an id absent from the registry, yields empty. Because
     * containment is checked first, the lookup below only runs for registered ids.
     */
    private static <T> Optional<T> lookup(class_2378<T> registry, String id) {
        class_2960 loc = Ids.tryParse(id);
        if (loc == null || !registry.method_10250(loc)) {
            return Optional.empty();
        }
        return registry.method_17966(loc);
    }
}
