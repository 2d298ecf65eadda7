/*
 * Supplies UseCaseUpdateGameMetaData for dependency injection. get() pulls a GameRepository and a
 * TournamentRepository from their providers and passes them to the static provide method. That
 * method delegates to UseCaseModule.INSTANCE and rejects a null result. create() builds the
 * factory from the two providers.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.domain.repository.GameRepository;
import com.belvador.chessscanner.domain.repository.TournamentRepository;
import com.belvador.chessscanner.feature_game_selected.domain.use_cases.UseCaseUpdateGameMetaData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUseCaseUpdateGameMetaDataFactory implements Factory<UseCaseUpdateGameMetaData> {
  private final Provider<GameRepository> gameRepositoryProvider;

  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  public UseCaseModule_ProvideUseCaseUpdateGameMetaDataFactory(
      Provider<GameRepository> gameRepositoryProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
  }

  @Override
  public UseCaseUpdateGameMetaData get() {
    // Both providers are asked again on every get(), game repository first, so whether
    // repositories are shared depends on the providers' scoping, not on this factory.
    return provideUseCaseUpdateGameMetaData(gameRepositoryProvider.get(), tournamentRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideUseCaseUpdateGameMetaDataFactory create(
      Provider<GameRepository> gameRepositoryProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider) {
    return new UseCaseModule_ProvideUseCaseUpdateGameMetaDataFactory(gameRepositoryProvider, tournamentRepositoryProvider);
  }

  public static UseCaseUpdateGameMetaData provideUseCaseUpdateGameMetaData(
      GameRepository gameRepository, TournamentRepository tournamentRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideUseCaseUpdateGameMetaData(gameRepository, tournamentRepository));
  }
}
