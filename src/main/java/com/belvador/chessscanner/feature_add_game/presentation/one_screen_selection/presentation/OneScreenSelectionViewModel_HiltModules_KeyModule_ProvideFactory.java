/*
 * Exposes KeyModule's key string as a Factory; get() and provide() null-check it, and create()
 * returns one shared instance.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OneScreenSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OneScreenSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OneScreenSelectionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on first access from create(), so the field-less factory
   * is built a single time without locking.
   */
  private static final class InstanceHolder {
    private static final OneScreenSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OneScreenSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
