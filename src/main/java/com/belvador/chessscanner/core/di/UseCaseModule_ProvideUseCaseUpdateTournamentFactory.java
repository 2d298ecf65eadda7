/*
 * Supplies UseCaseUpdateTournamentData from a single TournamentRepository provider. get() fetches
 * the repository and passes it to the static provide method, which delegates to
 * UseCaseModule.INSTANCE.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.domain.repository.TournamentRepository;
import com.belvador.chessscanner.feature_tournament_selected.domain.use_cases.UseCaseUpdateTournamentData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUseCaseUpdateTournamentFactory implements Factory<UseCaseUpdateTournamentData> {
  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  public UseCaseModule_ProvideUseCaseUpdateTournamentFactory(
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
  }

  @Override
  public UseCaseUpdateTournamentData get() {
    // The repository is requested on every call, so instance sharing follows the provider's scope.
    return provideUseCaseUpdateTournament(tournamentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideUseCaseUpdateTournamentFactory create(
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    return new UseCaseModule_ProvideUseCaseUpdateTournamentFactory(tournamentRepositoryProvider);
  }

  public static UseCaseUpdateTournamentData provideUseCaseUpdateTournament(
      TournamentRepository tournamentRepository) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideUseCaseUpdateTournament(tournamentRepository));
  }
}
