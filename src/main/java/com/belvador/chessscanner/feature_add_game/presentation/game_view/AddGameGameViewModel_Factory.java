/*
 * Builds AddGameGameViewModel instances for Dagger from five providers: StoreData, GameApi,
 * GenerateGameApi, LoggerService and AnalyticsHelper. The create method stores them in a factory
 * instance. Each get call resolves them in that fixed order and passes the results to newInstance,
 * the only place the view model constructor is called. Adding a constructor dependency means
 * adding a matching field, constructor and create parameter, and an argument in both get and
 * newInstance, keeping all positions aligned.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view;

import com.belvador.chessscanner.StoreData;
import com.belvador.chessscanner.api.GameApi;
import com.belvador.chessscanner.api.GenerateGameApi;
import com.belvador.chessscanner.domain.service.LoggerService;
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddGameGameViewModel_Factory implements Factory<AddGameGameViewModel> {
  /**
   * One provider per constructor parameter, kept in the same order as the view model constructor.
   */
  private final Provider<StoreData> storeDataProvider;

  private final Provider<GameApi> gameApiProvider;

  private final Provider<GenerateGameApi> generateGameApiProvider;

  private final Provider<LoggerService> loggerServiceProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public AddGameGameViewModel_Factory(Provider<StoreData> storeDataProvider,
      Provider<GameApi> gameApiProvider, Provider<GenerateGameApi> generateGameApiProvider,
      Provider<LoggerService> loggerServiceProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.storeDataProvider = storeDataProvider;
    this.gameApiProvider = gameApiProvider;
    this.generateGameApiProvider = generateGameApiProvider;
    this.loggerServiceProvider = loggerServiceProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public AddGameGameViewModel get() {
    // Resolves every provider on each call, so each view model gets whatever instance the bindings
    // supply at that moment.
    return newInstance(storeDataProvider.get(), gameApiProvider.get(), generateGameApiProvider.get(), loggerServiceProvider.get(), analyticsHelperProvider.get());
  }

  public static AddGameGameViewModel_Factory create(Provider<StoreData> storeDataProvider,
      Provider<GameApi> gameApiProvider, Provider<GenerateGameApi> generateGameApiProvider,
      Provider<LoggerService> loggerServiceProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AddGameGameViewModel_Factory(storeDataProvider, gameApiProvider, generateGameApiProvider, loggerServiceProvider, analyticsHelperProvider);
  }

  /**
   * Argument order must match the AddGameGameViewModel constructor exactly, because several
   * adjacent parameters have distinct types and would fail to compile if swapped.
   */
  public static AddGameGameViewModel newInstance(StoreData storeData, GameApi gameApi,
      GenerateGameApi generateGameApi, LoggerService loggerService,
      AnalyticsHelper analyticsHelper) {
    return new AddGameGameViewModel(storeData, gameApi, generateGameApi, loggerService, analyticsHelper);
  }
}
