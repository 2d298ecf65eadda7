/*
 * Supplies the KeyModule string for MainViewViewModel as a stateless Dagger Factory. get and the
 * static provide both return the value of KeyModule.provide after a non-null check.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single instance held by InstanceHolder. The JVM creates it lazily and
    // thread-safely when the holder class is first initialized, which is enough because the
    // factory has no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so callers never
    // receive a null key.
    return Preconditions.checkNotNullFromProvides(MainViewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MainViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
