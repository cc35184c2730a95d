/*
 * Parses one config pattern into a matcher typed to a registry, then tests holders against it.
 * parse picks the kind by checking in a fixed order: a leading # gives a tag, a trailing :* gives
 * a namespace wildcard, and anything else must be an exact identifier. Invalid input gives null.
 * isValid runs the same checks without building a TagKey, so a config value can be checked with no
 * registry key at hand. specificity lets callers rank several matching patterns.
 */
package com.bratedex.ffutilities.api.registry;

import com.bratedex.ffutilities.api.Ids;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/**
 * A parsed registry match pattern:
 * <ul>
 *     <li>{@code #some:tag} — any entry carrying the tag.</li>
 *     <li>{@code minecraft:*} — any entry in the {@code minecraft} namespace.</li>
 *     <li>{@code minecraft:diamond_sword} — one exact entry.</li>
 * </ul>
 */
public final class RegistryMatcher<T> {

    public enum Kind { ID, TAG, NAMESPACE }

    private final Kind kind;
    /**
     * The trimmed input, which toString returns, so a matcher prints as written minus surrounding
     * whitespace.
     */
    private final String text;
    /**
     * Only the field for the chosen kind is set and the other two stay null, so matches must
     * switch on kind before using them.
     */
    private final Identifier id;
    private final TagKey<T> tag;
    private final String namespace;

    private RegistryMatcher(Kind kind, String text, Identifier id, TagKey<T> tag, String namespace) {
        this.kind = kind;
        this.text = text;
        this.id = id;
        this.tag = tag;
        this.namespace = namespace;
    }

    /** Parses a pattern typed against {@code registry}; null if it isn't valid. */
    public static <T> RegistryMatcher<T> parse(ResourceKey<? extends Registry<T>> registry, String raw) {
        if (raw == null) return null;
        String s = raw.trim();
        if (s.isEmpty()) return null;

        // The # test comes first, so "#minecraft:*" is treated as a tag whose name is
        // "minecraft:*", not as a namespace wildcard.
        if (s.startsWith("#")) {
            Identifier tagId = Ids.tryParse(s.substring(1));
            return tagId == null ? null
                    : new RegistryMatcher<>(Kind.TAG, s, null, TagKey.create(registry, tagId), null);
        }
        if (s.endsWith(":*")) {
            // Drops the two trailing characters: "minecraft:*" gives "minecraft", while ":*" alone
            // gives an empty namespace, which isValidNamespace rejects.
            String ns = s.substring(0, s.length() - 2);
            return isValidNamespace(ns) ? new RegistryMatcher<>(Kind.NAMESPACE, s, null, null, ns) : null;
        }
        Identifier exact = Ids.tryParse(s);
        return exact == null ? null : new RegistryMatcher<>(Kind.ID, s, exact, null, null);
    }

    /** True if {@code raw} would parse, without needing a registry. */
    public static boolean isValid(Object raw) {
        if (!(raw instanceof String s) || s.isBlank()) return false;
        String t = s.trim();
        // Must mirror parse branch for branch, or a line could pass config validation yet parse to
        // null at load time.
        if (t.startsWith("#")) return Ids.tryParse(t.substring(1)) != null;
        if (t.endsWith(":*")) return isValidNamespace(t.substring(0, t.length() - 2));
        return Ids.tryParse(t) != null;
    }

    public boolean matches(Holder<T> holder) {
        if (holder == null) return false;
        return switch (kind) {
            case ID -> holder.is(id);
            case TAG -> holder.is(tag);
            // A holder with no resource key yields an empty unwrapKey and so never matches a
            // namespace pattern.
            case NAMESPACE -> holder.unwrapKey()
                    .map(k -> k.identifier().getNamespace().equals(namespace))
                    .orElse(false);
        };
    }

    private static boolean isValidNamespace(String ns) {
        // Only lowercase a–z, digits, underscore, hyphen and dot are allowed, so "Minecraft:*"
        // fails on the capital M.
        if (ns.isEmpty()) return false;
        for (int i = 0; i < ns.length(); i++) {
            char c = ns.charAt(i);
            boolean ok = c == '_' || c == '-' || c == '.'
                    || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9');
            if (!ok) return false;
        }
        return true;
    }

    /** Higher is more specific: exact id, then tag, then namespace. */
    public int specificity() {
        // For diamond_sword matched by both "minecraft:diamond_sword" and "minecraft:*", the exact
        // id scores 2 against 0.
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
