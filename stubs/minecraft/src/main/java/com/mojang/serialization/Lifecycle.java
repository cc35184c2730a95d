// Stand-in for DataFixerUpper (com.mojang.serialization.Lifecycle): only the members the callers use.
package com.mojang.serialization;

public final class Lifecycle {
    private static final Lifecycle STABLE = new Lifecycle("Stable"), EXPERIMENTAL = new Lifecycle("Experimental");
    private final String name;
    private Lifecycle(String name) { this.name = name; }
    public static Lifecycle stable() { return STABLE; }
    @Override public String toString() { return name; }
}
