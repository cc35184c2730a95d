/*
 * Tests small helpers. ColorUtil reads hex colors with a fallback, TimeFormat renders durations,
 * and TooltipMode decides visibility from one boolean. TickGate picks which ticks pass, and
 * HudPlacement positions boxes on screen and text around a box.
 */
package com.bratedex.ffutilities.api.text;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffutilities.api.hud.HudAnchorHorizontal;
import com.bratedex.ffutilities.api.hud.HudAnchorVertical;
import com.bratedex.ffutilities.api.hud.HudPlacement;
import com.bratedex.ffutilities.api.hud.HudTextRelativePosition;
import com.bratedex.ffutilities.api.tick.TickGate;

import org.junit.jupiter.api.Test;

class TextAndPlacementTest {

    @Test
    void colorsParseSixAndEightDigitHexOrFallBack() {
        // Six digits get an opaque FF alpha in front, while eight keep their own alpha. The # is
        // optional and spaces are trimmed; other lengths, non-hex digits or null give the
        // fallback.
        assertEquals(0xFFFF5555, ColorUtil.parseHex("#FF5555", 7));
        assertEquals(0x80112233, ColorUtil.parseHex(" 80112233 ", 7));
        assertEquals(7, ColorUtil.parseHex("#FFF", 7));
        assertEquals(7, ColorUtil.parseHex("#GG0000", 7));
        assertEquals(7, ColorUtil.parseHex(null, 7));
    }

    @Test
    void durationsAndTooltipModes() {
        assertEquals("45s", TimeFormat.minutesSeconds(45));
        assertEquals("2m", TimeFormat.minutesSeconds(120));
        // 187 seconds is 3 minutes and 7 seconds; zero parts are left out, as in "2m", and
        // negative input shows "0s".
        assertEquals("3m 7s", TimeFormat.minutesSeconds(187));
        assertEquals("0s", TimeFormat.minutesSeconds(-5));
        assertEquals("1m 1s", TimeFormat.ticksAsMinutesSeconds(1220));
        assertTrue(TooltipMode.BASIC.shouldShow(false));
        assertFalse(TooltipMode.ALT.shouldShow(false));
        assertTrue(TooltipMode.ALT.shouldShow(true));
        assertFalse(TooltipMode.NEITHER.shouldShow(true));
    }

    @Test
    void tickGatesClampIntervalAndStagger() {
        assertTrue(TickGate.every(40, 20));
        assertFalse(TickGate.every(41, 20));
        assertTrue(TickGate.every(41, 0));
        // The results fit a stagger added to the tick: 37 + 3 = 40 is a multiple of 20, while 40 +
        // 3 = 43 is not.
        assertTrue(TickGate.everyStaggered(37, 20, 3));
        assertFalse(TickGate.everyStaggered(40, 20, 3));
        assertTrue(TickGate.everyStaggered(40, 20, (net.minecraft.world.entity.Entity) null));
    }

    @Test
    void hudPlacementAnchorsAndRelativeText() {
        assertEquals(5, HudPlacement.anchorX(200, 20, HudAnchorHorizontal.LEFT, 5));
        assertEquals(90, HudPlacement.anchorX(200, 20, HudAnchorHorizontal.MIDDLE, 0));
        // The far edge sits on the screen edge before the offset is added: 200 - 20 - 2 = 178, and
        // the middle case gives (200 - 20) / 2 = 90.
        assertEquals(178, HudPlacement.anchorX(200, 20, HudAnchorHorizontal.RIGHT, -2));
        assertEquals(40, HudPlacement.anchorY(100, 20, HudAnchorVertical.CENTER, 0));
        assertEquals(80, HudPlacement.anchorY(100, 20, HudAnchorVertical.BOTTOM, 0));
        // The values follow from 20, 30 and 10 with a gap of 2 sideways and 1 vertically: -32 =
        // -(30 + 2), 5 = (20 - 10) / 2, -5 = (20 - 30) / 2, -11 = -(10 + 1).
        assertArrayEquals(new int[] {-32, 5}, HudPlacement.relativeText(0, 0, 20, 30, 10, HudTextRelativePosition.LEFT));
        assertArrayEquals(new int[] {22, 5}, HudPlacement.relativeText(0, 0, 20, 30, 10, HudTextRelativePosition.RIGHT));
        assertArrayEquals(new int[] {-5, -11}, HudPlacement.relativeText(0, 0, 20, 30, 10, HudTextRelativePosition.ABOVE));
        assertArrayEquals(new int[] {-5, 21}, HudPlacement.relativeText(0, 0, 20, 30, 10, HudTextRelativePosition.BELOW));
    }
}
