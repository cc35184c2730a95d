// Stand-in for Minecraft 1.21.1 (net.minecraft.util.profiling.ProfilerFiller).
package net.minecraft.util.profiling;

/**
 * Only push, pop and popPush are here. Vanilla also has incrementCounter, markForCharting and
 * more.
 */
public interface ProfilerFiller {
    void push(String name);
    void pop();
    default void popPush(String name) { pop(); push(name); }
}
