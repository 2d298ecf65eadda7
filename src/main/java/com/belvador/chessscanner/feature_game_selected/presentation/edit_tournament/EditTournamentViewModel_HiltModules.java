/*
 * Adds EditTournamentViewModel to two Dagger multibindings keyed by its fully qualified class
 * name. BindsModule binds it into a map of ViewModel values, and KeyModule contributes the name to
 * a set of strings.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditTournamentViewModel_HiltModules {
  private EditTournamentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament.EditTournamentViewModel")
    public abstract ViewModel binds(EditTournamentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    /**
     * The private constructor keeps this module from being instantiated. Its provide method is
     * static, so Dagger never needs an instance.
     */
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament.EditTournamentViewModel";
    }
  }
}
