package com.bratedex.ffutilities.api.registry;

import com.bratedex.ffutilities.api.Ids;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_6880;

/**
 * A single, parsed config entry that selects registry elements. Supports three
 * forms:
 *
 * <ul>
 *   <li>{@code "minecraft:zombie"} — one registry element</li>
 *   <li>{@code "#minecraft:raider"} — a registry tag (e.g. the raider tag)</li>
 *   <li>{@code "thermal:*"} — every element in a namespace</li>
 * </ul>
 *
 * <p>Parsing checks shape only: ids and tags must be valid resource locations,
 * and a namespace wildcard must match the lowercase namespace grammar. Malformed
 * lines yield {@code null} instead of throwing.
 */
public final class RegistryMatcher<T> {

    /** Which kind of entry a {@link #parse parsed} line was. */
    public enum Kind { ID, TAG, NAMESPACE }

    private final Kind kind;
    private final String text;
    private final class_2960 id;
    private final class_6862<T> tag;
    private final String namespace;

    private RegistryMatcher(Kind kind, String text, class_2960 id, class_6862<T> tag, String namespace) {
        this.kind = kind;
        this.text = text;
        this.id = id;
        this.tag = tag;
        this.namespace = namespace;
    }

    /**
     * Parses one config line for the given registry. Returns {@code null} when the
     * line is null, empty or malformed.
     */
    public static <T> RegistryMatcher<T> parse(
            class_5321<? extends class_2378<T>> registry, String raw) {
        if (raw == null) {
            return null;
        }
        // Surrounding whitespace is trimmed, and toString returns this trimmed text.
        String s = raw.trim();
        if (s.isEmpty()) {
            return null;
        }
        // '#' is checked before ":*", so a line starting with '#' is always treated as a tag and
        // never as a wildcard.
        if (s.startsWith("#")) {
            class_2960 tagId = Ids.tryParse(s.substring(1));
            return tagId == null ? null : new RegistryMatcher<>(Kind.TAG, s, null, class_6862.method_40092(registry, tagId), null);
        }
        // The wildcard must be the whole path. "ns:*" selects namespace "ns", while "ns:a*" falls
        // through to the exact-id parse.
        if (s.endsWith(":*")) {
            String ns = s.substring(0, s.length() - 2);
            return isValidNamespace(ns) ? new RegistryMatcher<>(Kind.NAMESPACE, s, null, null, ns) : null;
        }
        class_2960 exact = Ids.tryParse(s);
        return exact == null ? null : new RegistryMatcher<>(Kind.ID, s, exact, null, null);
    }

    /**
     * Validity-only check, for config {@code defineList} validators
     * (which take a bare {@code Predicate<Object>} and so cannot carry a
     * registry). Checks shape only — a resource location, {@code #location},
     * or a lowercase {@code namespace:*}.
     */
    public static boolean isValid(Object raw) {
        // Follows the same branch order as parse but without a registry. Keep the two in step so
        // validation and parsing accept the same lines.
        if (!(raw instanceof String s) || s.isBlank()) {
            return false;
        }
        String t = s.trim();
        if (t.startsWith("#")) {
            return Ids.tryParse(t.substring(1)) != null;
        }
        if (t.endsWith(":*")) {
            String ns = t.substring(0, t.length() - 2);
            return isValidNamespace(ns);
        }
        return Ids.tryParse(t) != null;
    }

    /** True when this matcher selects the given registry holder. */
    public boolean matches(class_6880<T> holder) {
        if (holder == null) {
            return false;
        }
        return switch (kind) {
            case ID -> holder.method_40226(id);
            case TAG -> holder.method_40220(tag);
            // When the holder's optional is empty, the holder never matches a namespace entry.
            case NAMESPACE -> holder.method_40230()
                    .map(k -> k.method_29177().method_12836().equals(namespace))
                    .orElse(false);
        };
    }

    /**
     * Allowed characters are a-z, 0-9, '_', '-' and '.', so "Mymod:*" is rejected because of the
     * uppercase letter.
     */
    private static boolean isValidNamespace(String ns) {
        if (ns.isEmpty()) {
            return false;
        }
        for (int i = 0; i < ns.length(); i++) {
            char c = ns.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return true;
    }

    /** Higher is more specific: exact id > tag > namespace. Used by precedence resolution. */
    public int specificity() {
        // RegistryValues.get needs these ranks strictly ordered, so a new kind needs a distinct
        // value.
        return switch (kind) {
            case ID -> 2;
            case TAG -> 1;
            case NAMESPACE -> 0;
        };
    }

    /** This matcher's {@link Kind}. */
    public Kind kind() {
        return kind;
    }

    @Override
    public String toString() {
        return text;
    }
}
