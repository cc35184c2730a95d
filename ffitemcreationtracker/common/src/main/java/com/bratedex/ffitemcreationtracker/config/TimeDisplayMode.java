/*
 * Chooses what the tooltip's time part prints: the game day, the exact timestamp, or both.
 */
package com.bratedex.ffitemcreationtracker.config;

public enum TimeDisplayMode {
    GAME_DAY,
    EXACT,
    BOTH
}
