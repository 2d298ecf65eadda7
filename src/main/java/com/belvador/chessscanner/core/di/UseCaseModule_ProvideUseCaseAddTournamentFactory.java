/*
 * Supplies UseCaseAddTournament from UseCaseModule.INSTANCE, whose only input is a
 * TournamentRepository resolved from the provider at each get call. The static
 * provideUseCaseAddTournament method performs the same delegation for a caller that already holds
 * the repository. Both paths reject a null use case with a NullPointerException.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.domain.repository.TournamentRepository;
import com.belvador.chessscanner.feature_add_tournament.domain.use_cases.UseCaseAddTournament;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUseCaseAddTournamentFactory implements Factory<UseCaseAddTournament> {
  /**
   * Resolved only inside get, so creating this factory does not build the repository.
   */
  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  public UseCaseModule_ProvideUseCaseAddTournamentFactory(
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
  }

  @Override
  public UseCaseAddTournament get() {
    return provideUseCaseAddTournament(tournamentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideUseCaseAddTournamentFactory create(
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    return new UseCaseModule_ProvideUseCaseAddTournamentFactory(tournamentRepositoryProvider);
  }

  public static UseCaseAddTournament provideUseCaseAddTournament(
      TournamentRepository tournamentRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideUseCaseAddTournament(tournamentRepository));
  }
}
