/*
 * Checks that HudTextRenderer turns each HudTextStyle into the expected set of string draws, and
 * that DebugLog passes messages to a logger only while its flag supplier returns true.
 */
package com.bratedex.ffutilities.api.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bratedex.ffutilities.api.hud.HudTextStyle;
import com.bratedex.ffutilities.api.log.DebugLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.junit.jupiter.api.Test;
import org.slf4j.Logger;

class HudAndLogTest {

    /**
     * Draws "Hi" at (10, 20) in opaque white and lists each recorded draw as "x,y", with markers
     * for a shadow, an opaque black color (outline) and bold text.
     */
    private static List<String> draw(HudTextStyle style) {
        Minecraft mc = Minecraft.getInstance();
        GuiGraphics graphics = new GuiGraphics(mc);
        HudTextRenderer.draw(graphics, mc.font, "Hi", 10, 20, 0xFFFFFFFF, style);
        return graphics.drawnStrings().stream()
                .map(d -> d.x() + "," + d.y() + (d.shadow() ? " shadow" : "") + (d.color() == 0xFF000000 ? " outline" : "")
                        + (d.text().getStyle().isBold() ? " bold" : ""))
                .toList();
    }

    @Test
    void stylesDrawOutlinesShadowsAndBold() {
        assertEquals(List.of("10,20"), draw(HudTextStyle.NONE));
        assertEquals(List.of("10,20 shadow"), draw(HudTextStyle.DROP_SHADOW));
        // Bold is drawn twice, the second copy one pixel to the right.
        assertEquals(List.of("10,20 bold", "11,20 bold"), draw(HudTextStyle.BOLD));
        assertEquals(9, draw(HudTextStyle.OUTLINE).size());
        // The ninth and tenth draws of the outline-with-shadow style are a black copy one pixel
        // right and down, followed by the text itself at the requested spot.
        assertEquals(List.of("11,21 outline", "10,20"), draw(HudTextStyle.OUTLINE_SHADOW).subList(8, 10));
        GuiGraphics graphics = new GuiGraphics(Minecraft.getInstance());
        HudTextRenderer.draw(graphics, null, Component.literal("x").withStyle(ChatFormatting.RED), 0, 0, 1, 2, HudTextStyle.PLAIN);
        HudTextRenderer.draw(graphics, Minecraft.getInstance().font, "", 0, 0, 1, HudTextStyle.PLAIN);
        // Neither the null font nor the empty string leads to any draw.
        assertEquals(0, graphics.drawnStrings().size());
    }

    @Test
    void debugLogWritesOnlyWhileTheFlagIsOn() {
        List<String> lines = new ArrayList<>();
        // Records each call's method name and first argument; the recorded text is the unformatted
        // pattern, so DebugLog hands the pattern and the arguments to the logger as they are.
        Logger logger = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(), new Class<?>[] {Logger.class},
                (proxy, method, args) -> {
                    lines.add(method.getName() + ":" + args[0]);
                    return null;
                });
        AtomicBoolean flag = new AtomicBoolean(false);
        DebugLog.info(logger, flag::get, "picked {}", "a");
        flag.set(true);
        DebugLog.info(logger, flag::get, "picked {}", "b");
        DebugLog.debug(logger, flag::get, "tried {}", "c");
        // A null supplier counts as the flag being off.
        DebugLog.debug(logger, null, "never");
        assertEquals(List.of("info:picked {}", "debug:tried {}"), lines);
    }
}
