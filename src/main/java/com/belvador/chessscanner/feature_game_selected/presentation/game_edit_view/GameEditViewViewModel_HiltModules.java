/*
 * Registers GameEditViewViewModel under its fully qualified class name. BindsModule adds the
 * instance to a Dagger map of ViewModel values, and KeyModule puts the matching name into a set of
 * strings.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GameEditViewViewModel_HiltModules {
  private GameEditViewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view.GameEditViewViewModel")
    public abstract ViewModel binds(GameEditViewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep this identical to the StringKey on binds, because the set entry and the map entry are
      // tied together only by this string.
      return "com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view.GameEditViewViewModel";
    }
  }
}
