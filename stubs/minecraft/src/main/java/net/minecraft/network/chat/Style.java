// Stand-in for Minecraft 1.21.1 (net.minecraft.network.chat.Style): colour and formats of a text part; unset (null)
// attributes inherit from the parent style.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public class Style {
    public static final Style EMPTY = new Style(null, new Boolean[5]);
    private static final String[] FLAG_NAMES = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};
    private final TextColor color;
    /**
     * Only colour and the five flags exist. Vanilla's Style also carries click and hover events,
     * insertion text and a font, which this stub has no fields or setters for.
     */
    private final Boolean[] flags;

    private Style(TextColor color, Boolean[] flags) {
        this.color = color;
        this.flags = flags;
    }

    private Style with(TextColor color, int flag, Boolean value) {
        Boolean[] f = flags.clone();
        if (flag >= 0) f[flag] = value;
        Style style = new Style(color, f);
        return style.equals(EMPTY) ? EMPTY : style;
    }

    public TextColor getColor() { return color; }
    public boolean isBold() { return flags[0] == Boolean.TRUE; }
    public boolean isEmpty() { return this == EMPTY; }

    public Style withColor(TextColor color) { return with(color, -1, null); }
    public Style withColor(ChatFormatting formatting) { return withColor(formatting == null ? null : TextColor.fromLegacyFormat(formatting)); }
    public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }
    public Style withBold(Boolean bold) { return with(color, 0, bold); }
    public Style withItalic(Boolean italic) { return with(color, 1, italic); }
    public Style withUnderlined(Boolean underlined) { return with(color, 2, underlined); }
    public Style withStrikethrough(Boolean strikethrough) { return with(color, 3, strikethrough); }
    public Style withObfuscated(Boolean obfuscated) { return with(color, 4, obfuscated); }

    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case UNDERLINE -> withUnderlined(true);
            case STRIKETHROUGH -> withStrikethrough(true);
            case OBFUSCATED -> withObfuscated(true);
            case RESET -> EMPTY;
            default -> withColor(f);
        };
    }

    public Style applyFormats(ChatFormatting... formats) {
        Style style = this;
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return style;
    }

    /** This style over {@code parent}: attributes set here win, the others come from the parent. */
    public Style applyTo(Style parent) {
        if (this == EMPTY) return parent;
        if (parent == EMPTY) return this;
        Boolean[] f = flags.clone();
        for (int i = 0; i < f.length; i++) if (f[i] == null) f[i] = parent.flags[i];
        return new Style(color != null ? color : parent.color, f);
    }

    @Override public boolean equals(Object o) { return o instanceof Style s && Objects.equals(color, s.color) && Arrays.equals(flags, s.flags); }
    @Override public int hashCode() { return Objects.hash(color, Arrays.hashCode(flags)); }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        if (color != null) sb.append(",color=").append(color);
        for (int i = 0; i < flags.length; i++) if (flags[i] != null) sb.append(',').append(FLAG_NAMES[i]).append('=').append(flags[i]);
        return "{" + (sb.length() > 0 ? sb.substring(1) : "") + "}";
    }
}
