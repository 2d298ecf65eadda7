/*
 * Builds the UseCaseAddGame use case through UseCaseModule.INSTANCE from a GameRepository and a
 * TournamentRepository. Each get call resolves the game repository first and then the tournament
 * repository, in Java's left-to-right argument order, so any work those providers do runs in that
 * sequence. The module's result is null-checked, and a null use case throws a
 * NullPointerException.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.domain.repository.GameRepository;
import com.belvador.chessscanner.domain.repository.TournamentRepository;
import com.belvador.chessscanner.feature_add_game.domain.use_cases.UseCaseAddGame;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUseCaseAddGameFactory implements Factory<UseCaseAddGame> {
  /**
   * Both repositories are held as providers, so they are resolved only when the use case is
   * requested.
   */
  private final Provider<GameRepository> gameRepositoryProvider;

  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  public UseCaseModule_ProvideUseCaseAddGameFactory(
      Provider<GameRepository> gameRepositoryProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
  }

  @Override
  public UseCaseAddGame get() {
    return provideUseCaseAddGame(gameRepositoryProvider.get(), tournamentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideUseCaseAddGameFactory create(
      Provider<GameRepository> gameRepositoryProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    return new UseCaseModule_ProvideUseCaseAddGameFactory(gameRepositoryProvider, tournamentRepositoryProvider);
  }

  public static UseCaseAddGame provideUseCaseAddGame(GameRepository gameRepository,
      TournamentRepository tournamentRepository) {
    // The static form takes repositories that are already resolved and applies the same null check
    // as get.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideUseCaseAddGame(gameRepository, tournamentRepository));
  }
}
