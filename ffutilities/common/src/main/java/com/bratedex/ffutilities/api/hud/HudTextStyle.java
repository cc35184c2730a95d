package com.bratedex.ffutilities.api.hud;

/** Text styling for widget labels and numeric readouts. */
public enum HudTextStyle {
    /**
     * HudTextRenderer draws NONE exactly as PLAIN.
     */
    NONE,
    PLAIN,
    DROP_SHADOW,
    OUTLINE,
    BOLD,
    BOLD_OUTLINE,
    BOLD_DROP_SHADOW,
    OUTLINE_SHADOW;

    /** Returns whether this style applies bold weight. */
    public boolean isBold() {
        return this == BOLD
                || this == BOLD_OUTLINE
                || this == BOLD_DROP_SHADOW;
    }

    /** Returns whether this style draws an outline. */
    public boolean isOutline() {
        return this == OUTLINE
                || this == BOLD_OUTLINE
                || this == OUTLINE_SHADOW;
    }

    /** Returns whether this style draws a drop shadow. */
    public boolean isDropShadow() {
        // OUTLINE_SHADOW counts as a drop shadow here, but HudTextRenderer draws that shadow
        // itself in the outline colour rather than as the vanilla shadow.
        return this == DROP_SHADOW
                || this == BOLD_DROP_SHADOW
                || this == OUTLINE_SHADOW;
    }
}
