package com.bratedex.ffutilities.api.hud;

/** Pure placement math for HUD anchors and relative text. */
public final class HudPlacement {

    private HudPlacement() {
    }

    /** Screen X for an anchored widget origin. */
    public static int anchorX(
            int screenWidth,
            int size,
            HudAnchorHorizontal anchor,
            int offsetX
    ) {
        int x = switch (anchor) {
            case LEFT -> 0;
            // Integer division truncates toward zero. For example, width 427 and size 20 give 203.
            // If size exceeds the screen, the result is negative.
            case MIDDLE -> (screenWidth - size) / 2;
            case RIGHT -> screenWidth - size;
        };
        // The offset is added after anchoring, so a positive offsetX always moves right, even for
        // RIGHT.
        return x + offsetX;
    }

    /** Screen Y for an anchored widget origin. */
    public static int anchorY(
            int screenHeight,
            int size,
            HudAnchorVertical anchor,
            int offsetY
    ) {
        // A null anchor throws NullPointerException from the switch.
        int y = switch (anchor) {
            case TOP -> 0;
            case CENTER -> (screenHeight - size) / 2;
            case BOTTOM -> screenHeight - size;
        };
        return y + offsetY;
    }

    /** Origin for text drawn relative to a square anchor of the given size. */
    public static int[] relativeText(
            int baseX,
            int baseY,
            int size,
            int textWidth,
            int lineHeight,
            HudTextRelativePosition position
    ) {
        return switch (position) {
            // The result is {x, y}, with a 2-pixel gap beside the square and 1 pixel above or
            // below. Text is centred on the other axis. For example, size 16 and lineHeight 9 give
            // baseY + 3.
            case LEFT -> new int[]{baseX - textWidth - 2, baseY + (size - lineHeight) / 2};
            case RIGHT -> new int[]{baseX + size + 2, baseY + (size - lineHeight) / 2};
            case ABOVE -> new int[]{baseX + (size - textWidth) / 2, baseY - lineHeight - 1};
            case BELOW -> new int[]{baseX + (size - textWidth) / 2, baseY + size + 1};
        };
    }
}
