/*
 * Registers GameSelectedViewModel with Hilt in two Dagger modules. BindsModule adds it to the
 * ViewModel map keyed by its fully qualified class name, and KeyModule contributes the same name
 * to a set of strings.
 */
package com.belvador.chessscanner.feature_game_selected.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GameSelectedViewModel_HiltModules {
  private GameSelectedViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must match the string returned by KeyModule.provide exactly, or the two
     * registrations would not line up.
     */
    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel")
    public abstract ViewModel binds(GameSelectedViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel";
    }
  }
}
