/*
 * Registers AddTournamentViewModel with Dagger by its fully qualified class name. BindsModule adds
 * the instance to the ViewModel map under that key, and KeyModule contributes the same string to a
 * set.
 */
package com.belvador.chessscanner.feature_add_tournament.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddTournamentViewModel_HiltModules {
  private AddTournamentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the injected view model into the ViewModel map with no new object. The key must equal
     * KeyModule's string exactly.
     */
    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_add_tournament.presentation.AddTournamentViewModel")
    public abstract ViewModel binds(AddTournamentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_add_tournament.presentation.AddTournamentViewModel";
    }
  }
}
