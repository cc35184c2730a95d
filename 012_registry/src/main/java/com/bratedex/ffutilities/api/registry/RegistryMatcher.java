/*
 * Turns a matcher string into one of three kinds (exact id, tag, or namespace wildcard), tests
 * registry holders against it, and ranks kinds by specificity. parse needs the registry key to
 * build the tag key, while isValid applies the same grammar with no registry. Both check a leading
 * "#" first, then a ":*" suffix, and otherwise fall back to an exact id.
 */
package com.bratedex.ffutilities.api.registry;

import com.bratedex.ffutilities.api.Ids;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * A parsed matcher:
 * {@code minecraft:stone} (exact id), {@code #forge:ores} (tag), or
 * {@code forge:*} (namespace wildcard).
 */
public final class RegistryMatcher<T> {

    public enum Kind { ID, TAG, NAMESPACE }

    private final Kind kind;
    /**
     * The trimmed input is kept so that toString returns the matcher as written, without
     * surrounding whitespace.
     */
    private final String text;
    private final ResourceLocation id;
    private final TagKey<T> tag;
    private final String namespace;

    private RegistryMatcher(Kind kind, String text, ResourceLocation id, TagKey<T> tag, String namespace) {
        this.kind = kind;
        this.text = text;
        this.id = id;
        this.tag = tag;
        this.namespace = namespace;
    }

    /** Parses a matcher string, or {@code null} if it is malformed. */
    public static <T> RegistryMatcher<T> parse(ResourceKey<? extends Registry<T>> registry, String raw) {
        if (raw == null) return null;
        String s = raw.trim();
        if (s.isEmpty()) return null;
        // The hash prefix is tested first, so "#a:*" takes the tag path and not the wildcard path.
        if (s.startsWith("#")) {
            ResourceLocation tagId = Ids.tryParse(s.substring(1));
            return tagId == null ? null : new RegistryMatcher<>(Kind.TAG, s, null, TagKey.create(registry, tagId), null);
        }
        if (s.endsWith(":*")) {
            // Drops the two-character suffix, so "forge:*" gives "forge" and a bare ":*" gives an
            // empty namespace, which is rejected.
            String ns = s.substring(0, s.length() - 2);
            return ns.isEmpty() || !ResourceLocation.isValidNamespace(ns)
                    ? null : new RegistryMatcher<>(Kind.NAMESPACE, s, null, null, ns);
        }
        ResourceLocation exact = Ids.tryParse(s);
        return exact == null ? null : new RegistryMatcher<>(Kind.ID, s, exact, null, null);
    }

    /** Validates a raw matcher string without needing a registry at hand. */
    public static boolean isValid(Object raw) {
        // Non-strings, null and blank strings fail here, matching parse returning null for the
        // same inputs.
        if (!(raw instanceof String s) || s.isBlank()) return false;
        String t = s.trim();
        if (t.startsWith("#")) return Ids.tryParse(t.substring(1)) != null;
        if (t.endsWith(":*")) {
            String ns = t.substring(0, t.length() - 2);
            return !ns.isEmpty() && ResourceLocation.isValidNamespace(ns);
        }
        return Ids.tryParse(t) != null;
    }

    /** Whether the given holder satisfies this matcher. */
    public boolean matches(Holder<T> holder) {
        if (holder == null) return false;
        return switch (kind) {
            case ID -> holder.is(id);
            case TAG -> holder.is(tag);
            // A holder with no key has no namespace to compare, so it never matches a wildcard.
            case NAMESPACE -> holder.unwrapKey()
                    .map(k -> k.location().getNamespace().equals(namespace))
                    .orElse(false);
        };
    }

    /** Higher = more specific. */
    public int specificity() {
        // When several matchers apply, an exact id (2) outranks a tag (1), which outranks a
        // namespace wildcard (0).
        return switch (kind) {
            case ID -> 2;
            case TAG -> 1;
            case NAMESPACE -> 0;
        };
    }

    public Kind kind() {
        return kind;
    }

    @Override
    public String toString() {
        return text;
    }
}
