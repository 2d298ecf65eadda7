/*
 * Dagger factory that supplies the class-name string from the KeyModule of
 * QrCodeTournamentSelectionViewModel_HiltModules. It holds no state, so create hands out one
 * shared instance, and both get and the static provide route through KeyModule.provide.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QrCodeTournamentSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static QrCodeTournamentSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returned null, so null never enters the
    // set.
    return Preconditions.checkNotNullFromProvides(QrCodeTournamentSelectionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building INSTANCE until create first touches it, and the JVM
   * initializes the holder class only once.
   */
  private static final class InstanceHolder {
    private static final QrCodeTournamentSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QrCodeTournamentSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
