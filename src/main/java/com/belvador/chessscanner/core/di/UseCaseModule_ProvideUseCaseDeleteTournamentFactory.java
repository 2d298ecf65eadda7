/*
 * Builds UseCaseDeleteTournament through UseCaseModule.INSTANCE from a GameRepository and a
 * TournamentRepository, both taken from their providers at each get call. The game repository is
 * resolved first and the tournament repository second, following Java's left-to-right argument
 * order. Because the two parameters have different types, mixing up the providers in the
 * constructor or in create would not compile. A null use case from the module throws a
 * NullPointerException.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.domain.repository.GameRepository;
import com.belvador.chessscanner.domain.repository.TournamentRepository;
import com.belvador.chessscanner.feature_tournament_selected.domain.use_cases.UseCaseDeleteTournament;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUseCaseDeleteTournamentFactory implements Factory<UseCaseDeleteTournament> {
  /**
   * Held unresolved, so the game repository is only obtained when the use case is requested.
   */
  private final Provider<GameRepository> gameRepositoryProvider;

  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  public UseCaseModule_ProvideUseCaseDeleteTournamentFactory(
      Provider<GameRepository> gameRepositoryProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
  }

  @Override
  public UseCaseDeleteTournament get() {
    return provideUseCaseDeleteTournament(gameRepositoryProvider.get(), tournamentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideUseCaseDeleteTournamentFactory create(
      Provider<GameRepository> gameRepositoryProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    return new UseCaseModule_ProvideUseCaseDeleteTournamentFactory(gameRepositoryProvider, tournamentRepositoryProvider);
  }

  public static UseCaseDeleteTournament provideUseCaseDeleteTournament(
      GameRepository gameRepository, TournamentRepository tournamentRepository) {
    // Callable directly with repositories already in hand, with the same null check as get.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideUseCaseDeleteTournament(gameRepository, tournamentRepository));
  }
}
