/*
 * Registers TournamentSelectionViewModel with Dagger under its fully qualified class name.
 * BindsModule puts the injected instance into a map of ViewModel keyed by that name, and KeyModule
 * adds the same name to a set of strings.
 */
package com.belvador.chessscanner.feature_add_game.presentation.tournament_selection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TournamentSelectionViewModel_HiltModules {
  private TournamentSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_add_game.presentation.tournament_selection.TournamentSelectionViewModel")
    public abstract ViewModel binds(TournamentSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_add_game.presentation.tournament_selection.TournamentSelectionViewModel";
    }
  }
}
