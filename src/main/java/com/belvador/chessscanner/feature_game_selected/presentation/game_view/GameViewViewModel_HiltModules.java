/*
 * Contributes GameViewViewModel to two Dagger multibindings keyed by its fully qualified name.
 * BindsModule maps the name to the view model as a ViewModel, and KeyModule adds the name to a
 * string set.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_view;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GameViewViewModel_HiltModules {
  private GameViewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_game_selected.presentation.game_view.GameViewViewModel")
    public abstract ViewModel binds(GameViewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_game_selected.presentation.game_view.GameViewViewModel";
    }
  }
}
