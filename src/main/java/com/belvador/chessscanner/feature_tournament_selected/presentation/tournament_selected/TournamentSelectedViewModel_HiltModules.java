/*
 * Registers TournamentSelectedViewModel with Dagger multibindings. BindsModule enters the
 * ViewModel into a String-keyed map of ViewModel under its fully qualified class name, and
 * KeyModule contributes the same name to a set of strings.
 */
package com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TournamentSelectedViewModel_HiltModules {
  private TournamentSelectedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected.TournamentSelectedViewModel")
    public abstract ViewModel binds(TournamentSelectedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Renaming or moving the class means updating both this string and the StringKey above,
      // which must stay equal.
      return "com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected.TournamentSelectedViewModel";
    }
  }
}
