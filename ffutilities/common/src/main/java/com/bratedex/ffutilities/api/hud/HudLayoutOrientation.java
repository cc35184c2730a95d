package com.bratedex.ffutilities.api.hud;

/** Layout axis for HUD widgets. */
public enum HudLayoutOrientation {
    /**
     * This names only the axis. Direction along it comes from HudExpandDirection.
     */
    HORIZONTAL,
    VERTICAL
}
