/*
 * Provides the GameViewViewModel key string as a Dagger Factory backed by KeyModule.provide. Its
 * result is null-checked, and a single factory instance is held in a lazy holder.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GameViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call to create returns the same instance, because the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GameViewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GameViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
