package com.bratedex.ffutilities.api.hud;

/** Vertical anchor within the screen. */
public enum HudAnchorVertical {
    /**
     * Each new constant needs a case in the exhaustive switch in HudPlacement.anchorY.
     */
    TOP,
    CENTER,
    BOTTOM
}
