/*
 * Draws HUD text in several styles by repeating plain draw calls at small pixel offsets. The
 * String overload builds a component, applies a formatting constant when the style reports bold,
 * and forwards to the component overload. That overload draws outline copies first, then any
 * offset shadow copy, then the main text, so each later draw lands on top.
 */
package com.bratedex.ffutilities.api.client;

import com.bratedex.ffutilities.api.hud.HudTextStyle;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * HUD text drawing primitives shared by client HUD overlays: a styled string
 * overload and a styled component overload supporting outline, drop-shadow and
 * faux-bold styles. Pure rendering utilities with no config coupling.
 */
public final class HudTextRenderer {

    private HudTextRenderer() {}

    public static void draw(class_332 graphics, class_327 font, String text, int x, int y, int color, HudTextStyle style) {
        if (text == null || text.isEmpty() || graphics == null || font == null) {
            return;
        }
        // A null style and NONE both fall back to PLAIN, so the component overload never has to
        // handle NONE.
        HudTextStyle resolved = style == null || style == HudTextStyle.NONE ? HudTextStyle.PLAIN : style;
        class_2561 component = resolved.isBold()
                ? class_2561.method_43470(text).method_27692(class_124.field_1067)
                : class_2561.method_43470(text);
        // 0xFF000000 is opaque black in ARGB, used as the outline colour.
        draw(graphics, font, component, x, y, color, 0xFF000000, resolved);
    }

    public static void draw(class_332 graphics, class_327 font, class_2561 text, int x, int y, int color, int outlineColor, HudTextStyle style) {
        if (text == null || graphics == null || font == null) {
            return;
        }
        HudTextStyle resolved = style == null || style == HudTextStyle.NONE ? HudTextStyle.PLAIN : style;
        if (resolved.isOutline()) {
            // Covers the eight neighbours from (-1,-1) to (1,1), skipping the centre, so the main
            // text drawn later sits inside the ring.
            for (int ox = -1; ox <= 1; ox++) {
                for (int oy = -1; oy <= 1; oy++) {
                    if (ox == 0 && oy == 0) {
                        continue;
                    }
                    graphics.method_51439(font, text, x + ox, y + oy, outlineColor, false);
                }
            }
        }

        boolean vanillaShadow = resolved == HudTextStyle.DROP_SHADOW || resolved == HudTextStyle.BOLD_DROP_SHADOW;
        if (resolved == HudTextStyle.OUTLINE_SHADOW) {
            // Adds a (+1,+1) copy in the outline colour before the main text.
            graphics.method_51439(font, text, x + 1, y + 1, outlineColor, false);
        }

        // Plain bold: faux-bold by drawing the text twice, one pixel apart, without shadow.
        if (resolved == HudTextStyle.BOLD && !resolved.isOutline()) {
            graphics.method_51439(font, text, x, y, color, false);
            graphics.method_51439(font, text, x + 1, y, color, false);
        } else {
            // The last argument is true only for DROP_SHADOW and BOLD_DROP_SHADOW.
            graphics.method_51439(font, text, x, y, color, vanillaShadow);
        }
    }
}
