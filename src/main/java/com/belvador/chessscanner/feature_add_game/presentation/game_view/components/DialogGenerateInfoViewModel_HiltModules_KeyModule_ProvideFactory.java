/*
 * Exposes DialogGenerateInfoViewModel_HiltModules.KeyModule.provide as a Dagger Factory of String,
 * backed by one stateless shared instance.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogGenerateInfoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DialogGenerateInfoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module method and throws if it returns null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DialogGenerateInfoViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the single instance returned by create, built when this nested class is first
   * initialized.
   */
  private static final class InstanceHolder {
    private static final DialogGenerateInfoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DialogGenerateInfoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
