/*
 * Exposes KeyModule.provide as a stateless Factory; create returns one shared instance, and get
 * returns the key after a null check.
 */
package com.belvador.chessscanner.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GlobalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GlobalViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating INSTANCE until create first touches it.
   */
  private static final class InstanceHolder {
    private static final GlobalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GlobalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
