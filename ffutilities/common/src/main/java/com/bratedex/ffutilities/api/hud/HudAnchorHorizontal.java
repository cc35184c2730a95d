package com.bratedex.ffutilities.api.hud;

/** Horizontal anchor within the screen. */
public enum HudAnchorHorizontal {
    /**
     * Each new constant needs a case in the exhaustive switch in HudPlacement.anchorX.
     */
    LEFT,
    MIDDLE,
    RIGHT
}
