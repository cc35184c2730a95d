package com.bratedex.ffitemcreationtracker.config;

/** How the creation tooltip arranges its fields. */
public enum TooltipLayout {
    /** One comma-separated line. */
    HORIZONTAL,
    /** One field per line, later lines indented. */
    VERTICAL
}
