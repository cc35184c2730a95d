// Stand-in for Minecraft 1.21.1 (net.minecraft.client.gui.GuiGraphics): instead of rendering, records every
// string drawn (text, position, colour, shadow), in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final List<DrawnString> strings = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) { this.minecraft = minecraft; }

    public int guiWidth() { return minecraft.getGuiWidth(); }
    public int guiHeight() { return minecraft.getGuiHeight(); }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return text == null ? 0 : drawString(font, Component.literal(text), x, y, color, dropShadow);
    }

    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        strings.add(new DrawnString(text, x, y, color, dropShadow));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    /** The strings drawn so far, in order. */
    public List<DrawnString> drawnStrings() { return strings; }

    public record DrawnString(Component text, int x, int y, int color, boolean shadow) {
        @Override
        public String toString() {
            return String.format("\"%s\" at %d,%d color #%08X%s", text.getString(), x, y, color, shadow ? " shadow" : "");
        }
    }
}
