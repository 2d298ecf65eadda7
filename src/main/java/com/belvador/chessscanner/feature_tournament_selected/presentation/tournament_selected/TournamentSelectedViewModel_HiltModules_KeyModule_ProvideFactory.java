/*
 * Supplies the TournamentSelectedViewModel class-name string to Dagger through
 * TournamentSelectedViewModel_HiltModules.KeyModule.provide. Because the factory keeps no state,
 * create always returns the one instance stored in a holder class.
 */
package com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TournamentSelectedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TournamentSelectedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method raises an exception here instead of reaching the set.
    return Preconditions.checkNotNullFromProvides(TournamentSelectedViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TournamentSelectedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TournamentSelectedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
