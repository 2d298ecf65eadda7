/*
 * Exposes the GameEditViewViewModel key string as a Dagger Factory. The provide method delegates
 * to KeyModule.provide and rejects null, and create returns one shared instance.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameEditViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GameEditViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GameEditViewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Class initialization builds this instance once, the first time create touches the holder.
     */
    private static final GameEditViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameEditViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
