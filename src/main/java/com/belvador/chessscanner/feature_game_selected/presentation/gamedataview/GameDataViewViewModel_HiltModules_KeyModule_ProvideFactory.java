/*
 * Exposes GameDataViewViewModel_HiltModules.KeyModule.provide() as a Factory<String>. create hands
 * out one shared instance kept in a nested holder class, which the JVM initializes only on first
 * access. provide rejects a null key through checkNotNullFromProvides, which throws
 * NullPointerException.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameDataViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GameDataViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GameDataViewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GameDataViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameDataViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
