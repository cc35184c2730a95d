/*
 * Draws HUD text in a chosen HudTextStyle. The String overload wraps the text in a Component,
 * adding bold formatting when the style is bold, and passes it on with opaque black as the outline
 * colour. The Component overload draws any outline or shadow copies first, then draws the main
 * text over them.
 */
package com.bratedex.ffutilities.api.client;

import com.bratedex.ffutilities.api.hud.HudTextStyle;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Styled HUD text helpers for widget labels and value readouts. */
public final class HudTextRenderer {

    private HudTextRenderer() {
    }

    /** Draws a string using the given style, defaulting shadow off for outline/plain. */
    public static void draw(
            GuiGraphics graphics,
            Font font,
            String text,
            int x,
            int y,
            int color,
            HudTextStyle style
    ) {
        if (text == null || text.isEmpty() || graphics == null || font == null) {
            return;
        }
        // A null or NONE style falls back to PLAIN, which draws the text once with no shadow.
        if (style == null || style == HudTextStyle.NONE) {
            style = HudTextStyle.PLAIN;
        }
        Component component = style.isBold()
                ? Component.literal(text).withStyle(ChatFormatting.BOLD)
                : Component.literal(text);
        draw(graphics, font, component, x, y, color, 0xFF000000, style);
    }

    /** Draws a {@link Component} with optional outline and drop shadow. */
    public static void draw(
            GuiGraphics graphics,
            Font font,
            Component text,
            int x,
            int y,
            int color,
            int outlineColor,
            HudTextStyle style
    ) {
        if (text == null || graphics == null || font == null) {
            return;
        }
        if (style == null || style == HudTextStyle.NONE) {
            style = HudTextStyle.PLAIN;
        }

        // Draws eight copies, one at each offset from -1 to 1 on both axes except the centre, to
        // form a one-pixel ring around the glyphs.
        if (style.isOutline()) {
            for (int ox = -1; ox <= 1; ox++) {
                for (int oy = -1; oy <= 1; oy++) {
                    if (ox != 0 || oy != 0) {
                        graphics.drawString(font, text, x + ox, y + oy, outlineColor, false);
                    }
                }
            }
        }

        // Only these two styles use the built-in shadow; OUTLINE_SHADOW gets its own down-right
        // copy in the outline colour instead.
        boolean vanillaShadow = style == HudTextStyle.DROP_SHADOW
                || style == HudTextStyle.BOLD_DROP_SHADOW;
        if (style == HudTextStyle.OUTLINE_SHADOW) {
            graphics.drawString(font, text, x + 1, y + 1, outlineColor, false);
        }

        // BOLD thickens the text by drawing it a second time one pixel to the right, then returns
        // so the final draw is skipped.
        if (style == HudTextStyle.BOLD && !style.isOutline()) {
            graphics.drawString(font, text, x, y, color, false);
            graphics.drawString(font, text, x + 1, y, color, false);
            return;
        }

        graphics.drawString(font, text, x, y, color, vanillaShadow);
    }
}
