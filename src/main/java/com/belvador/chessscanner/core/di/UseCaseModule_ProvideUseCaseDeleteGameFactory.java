/*
 * Constructs UseCaseDeleteGame through UseCaseModule.INSTANCE from a GameRepository and a
 * TournamentRepository. On each get call the game repository is resolved before the tournament
 * repository, because Java evaluates arguments left to right, and both are passed to the module
 * method. A null use case returned by the module throws a NullPointerException instead of reaching
 * the injection site.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.domain.repository.GameRepository;
import com.belvador.chessscanner.domain.repository.TournamentRepository;
import com.belvador.chessscanner.feature_game_selected.domain.use_cases.UseCaseDeleteGame;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUseCaseDeleteGameFactory implements Factory<UseCaseDeleteGame> {
  /**
   * Providers are stored rather than instances, so each repository is only obtained when get runs.
   */
  private final Provider<GameRepository> gameRepositoryProvider;

  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  public UseCaseModule_ProvideUseCaseDeleteGameFactory(
      Provider<GameRepository> gameRepositoryProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
  }

  @Override
  public UseCaseDeleteGame get() {
    return provideUseCaseDeleteGame(gameRepositoryProvider.get(), tournamentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideUseCaseDeleteGameFactory create(
      Provider<GameRepository> gameRepositoryProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    return new UseCaseModule_ProvideUseCaseDeleteGameFactory(gameRepositoryProvider, tournamentRepositoryProvider);
  }

  public static UseCaseDeleteGame provideUseCaseDeleteGame(GameRepository gameRepository,
      TournamentRepository tournamentRepository) {
    // Entry point for callers that already hold both repositories; it keeps the same null check as
    // get.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideUseCaseDeleteGame(gameRepository, tournamentRepository));
  }
}
