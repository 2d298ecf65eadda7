/*
 * Builds QrCodeTournamentSelectionViewModel objects for Dagger by pulling a TournamentRepository
 * from a held Provider and passing it to the ViewModel constructor. create wraps a provider in a
 * new factory, get resolves the dependency at call time, and newInstance is the plain construction
 * step that both paths share.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection;

import com.belvador.chessscanner.domain.repository.TournamentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrCodeTournamentSelectionViewModel_Factory implements Factory<QrCodeTournamentSelectionViewModel> {
  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  public QrCodeTournamentSelectionViewModel_Factory(
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
  }

  @Override
  public QrCodeTournamentSelectionViewModel get() {
    // The repository is fetched on every call, so each get yields a new ViewModel.
    return newInstance(tournamentRepositoryProvider.get());
  }

  public static QrCodeTournamentSelectionViewModel_Factory create(
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    return new QrCodeTournamentSelectionViewModel_Factory(tournamentRepositoryProvider);
  }

  public static QrCodeTournamentSelectionViewModel newInstance(
      TournamentRepository tournamentRepository) {
    return new QrCodeTournamentSelectionViewModel(tournamentRepository);
  }
}
