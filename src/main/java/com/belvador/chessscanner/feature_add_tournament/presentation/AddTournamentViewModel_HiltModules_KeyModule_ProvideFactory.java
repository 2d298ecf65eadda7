/*
 * Exposes KeyModule's class-name string to Dagger through one shared, stateless factory.
 */
package com.belvador.chessscanner.feature_add_tournament.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddTournamentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddTournamentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded lazily on first use, which gives one thread-safe instance without
    // synchronization.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails fast with an exception if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AddTournamentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddTournamentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddTournamentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
