/*
 * Builds AddTournamentViewModel objects for Dagger. The factory keeps a Provider of
 * UseCaseAddTournament, and each get() takes a use case from it and passes it to newInstance,
 * which calls the view model constructor.
 */
package com.belvador.chessscanner.feature_add_tournament.presentation;

import com.belvador.chessscanner.feature_add_tournament.domain.use_cases.UseCaseAddTournament;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddTournamentViewModel_Factory implements Factory<AddTournamentViewModel> {
  private final Provider<UseCaseAddTournament> useCaseAddTournamentProvider;

  public AddTournamentViewModel_Factory(
      Provider<UseCaseAddTournament> useCaseAddTournamentProvider) {
    this.useCaseAddTournamentProvider = useCaseAddTournamentProvider;
  }

  @Override
  public AddTournamentViewModel get() {
    // Asks the provider for a use case on every call, so sharing between view models follows the
    // provider's scope.
    return newInstance(useCaseAddTournamentProvider.get());
  }

  public static AddTournamentViewModel_Factory create(
      Provider<UseCaseAddTournament> useCaseAddTournamentProvider) {
    return new AddTournamentViewModel_Factory(useCaseAddTournamentProvider);
  }

  /**
   * Static, so callers that already hold a use case can construct the view model directly.
   */
  public static AddTournamentViewModel newInstance(UseCaseAddTournament useCaseAddTournament) {
    return new AddTournamentViewModel(useCaseAddTournament);
  }
}
