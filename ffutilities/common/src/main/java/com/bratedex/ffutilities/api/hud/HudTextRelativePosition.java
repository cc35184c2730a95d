package com.bratedex.ffutilities.api.hud;

/** Where a label or numeric readout sits relative to its parent square. */
public enum HudTextRelativePosition {
    /**
     * HudPlacement.relativeText switches exhaustively, so any new constant needs a case there.
     */
    LEFT,
    RIGHT,
    ABOVE,
    BELOW
}
