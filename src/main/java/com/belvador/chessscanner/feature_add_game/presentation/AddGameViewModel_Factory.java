/*
 * Builds AddGameViewModel instances for Dagger by holding one provider for each of its three
 * dependencies (TournamentRepository, StoreData, GameApi). The static create method wraps the
 * providers in a factory. Each later get call resolves the providers and hands the results to
 * newInstance, which calls the view model constructor.
 */
package com.belvador.chessscanner.feature_add_game.presentation;

import com.belvador.chessscanner.StoreData;
import com.belvador.chessscanner.api.GameApi;
import com.belvador.chessscanner.domain.repository.TournamentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddGameViewModel_Factory implements Factory<AddGameViewModel> {
  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  private final Provider<StoreData> storeDataProvider;

  private final Provider<GameApi> gameApiProvider;

  public AddGameViewModel_Factory(Provider<TournamentRepository> tournamentRepositoryProvider,
      Provider<StoreData> storeDataProvider, Provider<GameApi> gameApiProvider) {
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
    this.storeDataProvider = storeDataProvider;
    this.gameApiProvider = gameApiProvider;
  }

  @Override
  public AddGameViewModel get() {
    // Each call asks every provider again, in constructor order, so whether instances are shared
    // depends on how those types are bound, not on this factory.
    return newInstance(tournamentRepositoryProvider.get(), storeDataProvider.get(), gameApiProvider.get());
  }

  public static AddGameViewModel_Factory create(
      Provider<TournamentRepository> tournamentRepositoryProvider,
      Provider<StoreData> storeDataProvider, Provider<GameApi> gameApiProvider) {
    return new AddGameViewModel_Factory(tournamentRepositoryProvider, storeDataProvider, gameApiProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model without going through
   * providers.
   */
  public static AddGameViewModel newInstance(TournamentRepository tournamentRepository,
      StoreData storeData, GameApi gameApi) {
    return new AddGameViewModel(tournamentRepository, storeData, gameApi);
  }
}
