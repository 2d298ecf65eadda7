/*
 * Builds AddGameMetaDataViewModel instances: the container supplies a GameRepository provider,
 * get() resolves it, and newInstance passes it to the constructor.
 */
package com.belvador.chessscanner.feature_add_game.presentation.metadata;

import com.belvador.chessscanner.domain.repository.GameRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddGameMetaDataViewModel_Factory implements Factory<AddGameMetaDataViewModel> {
  private final Provider<GameRepository> gameRepositoryProvider;

  public AddGameMetaDataViewModel_Factory(Provider<GameRepository> gameRepositoryProvider) {
    this.gameRepositoryProvider = gameRepositoryProvider;
  }

  @Override
  public AddGameMetaDataViewModel get() {
    // The provider is asked on every call, so whether view models share one GameRepository depends
    // on that provider's scope.
    return newInstance(gameRepositoryProvider.get());
  }

  public static AddGameMetaDataViewModel_Factory create(
      Provider<GameRepository> gameRepositoryProvider) {
    return new AddGameMetaDataViewModel_Factory(gameRepositoryProvider);
  }

  /**
   * Takes an already-built repository, so no provider is involved here.
   */
  public static AddGameMetaDataViewModel newInstance(GameRepository gameRepository) {
    return new AddGameMetaDataViewModel(gameRepository);
  }
}
