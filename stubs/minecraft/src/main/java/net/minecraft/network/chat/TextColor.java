// Stand-in for Minecraft 1.21.1 (net.minecraft.network.chat.TextColor): an RGB colour, named for legacy colours.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value & 0xFFFFFF;
        this.name = name;
    }

    public static TextColor fromRgb(int color) { return new TextColor(color, null); }

    public static TextColor fromLegacyFormat(ChatFormatting formatting) {
        return formatting.isColor() ? new TextColor(formatting.getColor(), formatting.getName()) : null;
    }

    public int getValue() { return value; }
    public String formatValue() { return String.format("#%06X", value); }
    public String serialize() { return name != null ? name : formatValue(); }

    /**
     * Names count here, while Minecraft compares only the value, so there fromRgb of a legacy
     * colour's value equals that legacy colour.
     */
    @Override public boolean equals(Object o) { return o instanceof TextColor c && value == c.value && Objects.equals(name, c.name); }
    @Override public int hashCode() { return Objects.hash(value, name); }
    @Override public String toString() { return serialize(); }
}
