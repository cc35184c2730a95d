// Stand-in for Brigadier (com.mojang.brigadier.ImmutableStringReader).
package com.mojang.brigadier;

/**
 * Brigadier's interface also has peek(int), canRead(int) and getRemaining.
 */
public interface ImmutableStringReader {
    String getString();
    int getCursor();
    boolean canRead();
    char peek();
}
