/*
 * Registers GameDataViewViewModel for lookup by name. BindsModule adds it to a map of ViewModel
 * keyed by its fully qualified class name, and KeyModule adds that same name to a set of strings.
 * Both literals must stay identical and match the class's real package and name.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GameDataViewViewModel_HiltModules {
  private GameDataViewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_game_selected.presentation.gamedataview.GameDataViewViewModel")
    public abstract ViewModel binds(GameDataViewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_game_selected.presentation.gamedataview.GameDataViewViewModel";
    }
  }
}
