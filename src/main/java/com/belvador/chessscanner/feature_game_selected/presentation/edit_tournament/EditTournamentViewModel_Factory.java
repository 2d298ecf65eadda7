/*
 * Creates EditTournamentViewModel objects with a TournamentRepository taken from an injected
 * provider. The create method wraps a provider in a new factory. The get method resolves the
 * provider and hands the repository to newInstance, which calls the constructor directly.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament;

import com.belvador.chessscanner.domain.repository.TournamentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditTournamentViewModel_Factory implements Factory<EditTournamentViewModel> {
  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  public EditTournamentViewModel_Factory(
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
  }

  @Override
  public EditTournamentViewModel get() {
    return newInstance(tournamentRepositoryProvider.get());
  }

  public static EditTournamentViewModel_Factory create(
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    return new EditTournamentViewModel_Factory(tournamentRepositoryProvider);
  }

  /**
   * This method is static, so a caller that already holds a repository can build the view model
   * without a provider or a factory instance.
   */
  public static EditTournamentViewModel newInstance(TournamentRepository tournamentRepository) {
    return new EditTournamentViewModel(tournamentRepository);
  }
}
