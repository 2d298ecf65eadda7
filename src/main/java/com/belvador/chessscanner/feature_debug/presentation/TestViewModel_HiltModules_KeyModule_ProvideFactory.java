/*
 * Exposes the TestViewModel key string as a stateless Dagger Factory. get delegates to the static
 * provide, which null-checks the KeyModule value.
 */
package com.belvador.chessscanner.feature_debug.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TestViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always hands back the one lazily created instance from InstanceHolder instead of allocating
    // a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws rather than returning null if KeyModule.provide yields null.
    return Preconditions.checkNotNullFromProvides(TestViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TestViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TestViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
