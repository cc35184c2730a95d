package com.bratedex.ffutilities.platform;

import java.util.ServiceLoader;

/** Holds the one {@link Platform} implementation the running jar ships, found through {@link ServiceLoader}. */
final class PlatformHolder {
  static final Platform INSTANCE = ServiceLoader.load(Platform.class, Platform.class.getClassLoader())
      .findFirst()
      .orElseThrow(() -> new IllegalStateException("No FFUtilities Platform implementation on the class path"));

  private PlatformHolder() {
  }
}
