/*
 * Registers QrCodeTournamentSelectionViewModel with Dagger multibindings under its fully qualified
 * class name. BindsModule puts the ViewModel into a String-keyed map of ViewModel, and KeyModule
 * adds the same name to a set of strings.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class QrCodeTournamentSelectionViewModel_HiltModules {
  private QrCodeTournamentSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection.QrCodeTournamentSelectionViewModel")
    public abstract ViewModel binds(QrCodeTournamentSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on BindsModule.binds character for character, or the name in the
      // set points at no map entry.
      return "com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection.QrCodeTournamentSelectionViewModel";
    }
  }
}
