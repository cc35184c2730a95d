package com.bratedex.ffutilities.platform;

/**
 * Minimal loader-abstraction service.
 *
 * <p>
 * {@link #get()} resolves the one implementation the running jar ships.
 * </p>
 */
public interface Platform {
  static Platform get() {
    // Each call just reads the holder's field; no lookup happens in this method.
    return PlatformHolder.INSTANCE;
  }

  /** Human-readable loader name, e.g. {@code "Fabric"} or {@code "NeoForge"}. */
  String loaderName();

  /** {@code true} when a mod with the given id is present in the running loader. */
  boolean isModLoaded(String modId);
}
