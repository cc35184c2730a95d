package com.bratedex.ffutilities.api.config;

/** Splits {@code key<separator>value} config lines. */
public final class KeyedEntries {

    /** A trimmed, non-blank key and value. */
    public record Entry(String key, String value) {
    }

    private KeyedEntries() {
    }

    /** Splits at the first {@code separator}; {@code null} when the line is not a string or either side is blank. */
    public static Entry split(Object line, char separator) {
        if (!(line instanceof String s)) {
            return null;
        }
        int idx = s.indexOf(separator);
        if (idx < 0) {
            return null;
        }
        String key = s.substring(0, idx).trim();
        String value = s.substring(idx + 1).trim();
        if (key.isEmpty() || value.isEmpty()) {
            return null;
        }
        return new Entry(key, value);
    }
}
