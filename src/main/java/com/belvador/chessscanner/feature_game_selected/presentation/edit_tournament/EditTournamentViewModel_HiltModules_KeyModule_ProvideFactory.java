/*
 * Wraps KeyModule.provide for EditTournamentViewModel in a Dagger Factory. Both get and provide
 * return the key string, and create always returns the same lazily built instance.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditTournamentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditTournamentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so null never reaches the
    // string set.
    return Preconditions.checkNotNullFromProvides(EditTournamentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditTournamentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditTournamentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
