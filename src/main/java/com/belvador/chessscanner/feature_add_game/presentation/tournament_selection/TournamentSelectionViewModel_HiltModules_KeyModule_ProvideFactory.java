/*
 * Supplies KeyModule's class-name string to Dagger through one shared factory instance.
 */
package com.belvador.chessscanner.feature_add_game.presentation.tournament_selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TournamentSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TournamentSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands back the singleton from InstanceHolder. The JVM initializes the nested holder only on
    // first access, so creation happens once and is thread-safe without locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, because a @Provides value may not be null here.
    return Preconditions.checkNotNullFromProvides(TournamentSelectionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TournamentSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TournamentSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
