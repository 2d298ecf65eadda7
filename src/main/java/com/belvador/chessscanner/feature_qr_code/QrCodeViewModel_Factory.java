/*
 * Creates QrCodeViewModel from a SavedStateHandle and a TournamentRepository. The constructor
 * stores both providers, and get() resolves each one per call and forwards them to newInstance.
 * create is the static wiring point.
 */
package com.belvador.chessscanner.feature_qr_code;

import androidx.lifecycle.SavedStateHandle;

import com.belvador.chessscanner.domain.repository.TournamentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrCodeViewModel_Factory implements Factory<QrCodeViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  public QrCodeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
  }

  /**
   * A new view model is built on every call.
   */
  @Override
  public QrCodeViewModel get() {
    return newInstance(savedStateHandleProvider.get(), tournamentRepositoryProvider.get());
  }

  public static QrCodeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    return new QrCodeViewModel_Factory(savedStateHandleProvider, tournamentRepositoryProvider);
  }

  /**
   * Parameter order mirrors the QrCodeViewModel constructor. A change to that constructor must be
   * repeated here, in get() and in create.
   */
  public static QrCodeViewModel newInstance(SavedStateHandle savedStateHandle,
      TournamentRepository tournamentRepository) {
    return new QrCodeViewModel(savedStateHandle, tournamentRepository);
  }
}
