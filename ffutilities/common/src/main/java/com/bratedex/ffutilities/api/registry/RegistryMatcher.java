package com.bratedex.ffutilities.api.registry;

import com.bratedex.ffutilities.api.Ids;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Matches registry entries from a config string:
 *
 * <ul>
 *   <li>{@code minecraft:iron_ore} — exactly one id</li>
 *   <li>{@code minecraft:*} — every entry in one namespace</li>
 *   <li>{@code #minecraft:ores} — every entry carrying a tag</li>
 * </ul>
 *
 * <p><b>Specificity</b> ({@link #specificity}) is what makes override maps predictable:
 * when several entries of such a map match the same entry, the most specific wins
 * (id &gt; tag &gt; namespace).
 */
public final class RegistryMatcher<T> {

    /** What kind of pattern a matcher holds, from most to least specific. */
    public enum Kind { ID, TAG, NAMESPACE }

    private final Kind kind;
    /**
     * Holds the trimmed pattern, so surrounding whitespace from the config does not show in logs.
     */
    private final String text;        // original pattern, for logs/errors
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

    /** Parses a pattern, or returns {@code null} on anything malformed (callers skip it). */
    public static <T> RegistryMatcher<T> parse(ResourceKey<? extends Registry<T>> registry, String raw) {
        if (raw == null) return null;
        String s = raw.trim();
        if (s.isEmpty()) return null;

        // The tag prefix is checked before the namespace suffix, so "#minecraft:*" takes the tag
        // branch and is never read as a namespace.
        if (s.startsWith("#")) {
            ResourceLocation tagId = Ids.tryParse(s.substring(1));
            return tagId == null ? null : new RegistryMatcher<>(Kind.TAG, s, null, TagKey.create(registry, tagId), null);
        }
        if (s.endsWith(":*")) {
            // "minecraft:*" yields "minecraft"; a bare ":*" yields an empty namespace, which is
            // rejected.
            String ns = s.substring(0, s.length() - 2);
            return isValidNamespace(ns) ? new RegistryMatcher<>(Kind.NAMESPACE, s, null, null, ns) : null;
        }
        ResourceLocation exact = Ids.tryParse(s);
        return exact == null ? null : new RegistryMatcher<>(Kind.ID, s, exact, null, null);
    }

    /** The syntax check, independent of any registry. */
    public static boolean isValid(Object raw) {
        // Must follow the same branch order as parse, or a pattern could pass validation yet parse
        // to null.
        if (!(raw instanceof String s) || s.isBlank()) return false;
        String t = s.trim();
        if (t.startsWith("#")) return Ids.tryParse(t.substring(1)) != null;
        if (t.endsWith(":*")) return isValidNamespace(t.substring(0, t.length() - 2));
        return Ids.tryParse(t) != null;
    }

    public boolean matches(Holder<T> holder) {
        if (holder == null) return false;
        return switch (kind) {
            case ID -> holder.is(id);
            case TAG -> holder.is(tag);
            // A holder without a registry key never matches a namespace pattern.
            case NAMESPACE -> holder.unwrapKey()
                    .map(key -> key.location().getNamespace().equals(namespace))
                    .orElse(false);
        };
    }

    private static boolean isValidNamespace(String ns) {
        if (ns.isEmpty()) return false;
        for (int i = 0; i < ns.length(); i++) {
            char c = ns.charAt(i);
            // Uppercase letters, slashes and colons are rejected, so "Minecraft:*" is invalid.
            boolean ok = c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9');
            if (!ok) return false;
        }
        return true;
    }

    /** Higher is more specific: id (2) &gt; tag (1) &gt; namespace (0). Drives the override-map winner rule. */
    public int specificity() {
        // These values follow the order of Kind, so an ID entry beats a TAG entry for the same
        // holder.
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
