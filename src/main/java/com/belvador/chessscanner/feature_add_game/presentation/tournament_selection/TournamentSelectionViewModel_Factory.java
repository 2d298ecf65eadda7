/*
 * Builds TournamentSelectionViewModel objects for Dagger. The factory keeps a Provider of
 * TournamentRepository, and each get() pulls a repository from it and hands it to newInstance,
 * which calls the view model constructor. create() wires the provider in once.
 */
package com.belvador.chessscanner.feature_add_game.presentation.tournament_selection;

import com.belvador.chessscanner.domain.repository.TournamentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournamentSelectionViewModel_Factory implements Factory<TournamentSelectionViewModel> {
  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  public TournamentSelectionViewModel_Factory(
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
  }

  @Override
  public TournamentSelectionViewModel get() {
    // The provider is asked again on every call, so whether two view models share a repository
    // depends on how that provider is scoped, not on this factory.
    return newInstance(tournamentRepositoryProvider.get());
  }

  public static TournamentSelectionViewModel_Factory create(
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    return new TournamentSelectionViewModel_Factory(tournamentRepositoryProvider);
  }

  /**
   * Static, so code that already holds a repository can build the view model without going through
   * a Provider.
   */
  public static TournamentSelectionViewModel newInstance(TournamentRepository tournamentRepository) {
    return new TournamentSelectionViewModel(tournamentRepository);
  }
}
