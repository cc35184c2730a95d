// Stand-in for Brigadier (com.mojang.brigadier.suggestion.Suggestion).
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

/**
 * Carries no tooltip, unlike Brigadier's Suggestion class.
 */
public record Suggestion(StringRange getRange, String getText) {
}
