/*
 * Exposes KeyModule's key string as a Factory, null-checked, with create() returning one shared
 * instance.
 */
package com.belvador.chessscanner.feature_add_game.presentation.help;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelpDrawerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HelpDrawerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HelpDrawerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so the field-less factory is
   * built once without locking.
   */
  private static final class InstanceHolder {
    private static final HelpDrawerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HelpDrawerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
