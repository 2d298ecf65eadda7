/*
 * Produces GameEditViewViewModel with two injected dependencies, a GameRepository and a GameApi,
 * each held as a provider. Calling get resolves both providers at that moment. It passes them,
 * repository first, to newInstance, which invokes the constructor. The create method only wraps a
 * pair of providers in a new factory.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view;

import com.belvador.chessscanner.api.GameApi;
import com.belvador.chessscanner.domain.repository.GameRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameEditViewViewModel_Factory implements Factory<GameEditViewViewModel> {
  private final Provider<GameRepository> gameRepositoryProvider;

  private final Provider<GameApi> gameApiProvider;

  public GameEditViewViewModel_Factory(Provider<GameRepository> gameRepositoryProvider,
      Provider<GameApi> gameApiProvider) {
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.gameApiProvider = gameApiProvider;
  }

  @Override
  public GameEditViewViewModel get() {
    // The argument order must follow the constructor's signature: repository first, then API.
    return newInstance(gameRepositoryProvider.get(), gameApiProvider.get());
  }

  public static GameEditViewViewModel_Factory create(Provider<GameRepository> gameRepositoryProvider,
      Provider<GameApi> gameApiProvider) {
    return new GameEditViewViewModel_Factory(gameRepositoryProvider, gameApiProvider);
  }

  public static GameEditViewViewModel newInstance(GameRepository gameRepository, GameApi gameApi) {
    return new GameEditViewViewModel(gameRepository, gameApi);
  }
}
