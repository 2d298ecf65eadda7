/*
 * Provides the GameSelectedViewModel key string as a stateless Dagger Factory. get calls the
 * static provide, which null-checks the KeyModule value.
 */
package com.belvador.chessscanner.feature_game_selected.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameSelectedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GameSelectedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single shared instance from InstanceHolder, which is created on first access to
    // the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide returns null, so a null key never
    // reaches the string set.
    return Preconditions.checkNotNullFromProvides(GameSelectedViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GameSelectedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameSelectedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
