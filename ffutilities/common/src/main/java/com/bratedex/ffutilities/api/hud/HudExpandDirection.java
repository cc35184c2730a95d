package com.bratedex.ffutilities.api.hud;

/** Expand direction along an orientation axis. */
public enum HudExpandDirection {
    /**
     * This holds only a sign. The axis comes from HudLayoutOrientation.
     */
    POSITIVE,
    NEGATIVE
}
