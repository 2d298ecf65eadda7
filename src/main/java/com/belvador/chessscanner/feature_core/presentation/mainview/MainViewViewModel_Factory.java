/*
 * Builds MainViewViewModel instances for Dagger. The constructor or create stores nine Provider
 * references. Each get call then pulls one value from every provider and passes them, in a fixed
 * order, to newInstance, which calls the view model constructor. The factory caches nothing, so
 * whether a dependency is shared between view models depends on how each Provider is bound.
 * newInstance can also be called directly with ready-made dependencies, which skips the providers.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview;

import com.belvador.chessscanner.StoreData;
import com.belvador.chessscanner.api.GameApi;
import com.belvador.chessscanner.domain.repository.GameRepository;
import com.belvador.chessscanner.domain.repository.TournamentRepository;
import com.belvador.chessscanner.domain.service.LoggerService;
import com.belvador.chessscanner.domain.service.StringsResource;
import com.belvador.chessscanner.feature_add_game.domain.use_cases.UseCaseAddGame;
import com.belvador.chessscanner.feature_chess.domain.services.GameBitmapCreatorService;
import com.belvador.chessscanner.feature_core.domain.use_cases.UseCaseExportPgn;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewViewModel_Factory implements Factory<MainViewViewModel> {
  /**
   * Providers are held instead of resolved values, so dependencies are looked up on each get call
   * and not when the factory is built.
   */
  private final Provider<GameRepository> gameRepositoryProvider;

  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  private final Provider<GameBitmapCreatorService> gameBitmapCreatorServiceProvider;

  private final Provider<UseCaseExportPgn> useCaseExportPgnProvider;

  private final Provider<UseCaseAddGame> useCaseAddGameProvider;

  private final Provider<StoreData> storeDataProvider;

  private final Provider<StringsResource> stringsResourceProvider;

  private final Provider<LoggerService> loggerServiceProvider;

  private final Provider<GameApi> gameApiProvider;

  /**
   * Stores each provider without calling it or checking it for null. A null provider only fails
   * later, with a NullPointerException, when get runs.
   */
  public MainViewViewModel_Factory(Provider<GameRepository> gameRepositoryProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider,
      Provider<GameBitmapCreatorService> gameBitmapCreatorServiceProvider,
      Provider<UseCaseExportPgn> useCaseExportPgnProvider,
      Provider<UseCaseAddGame> useCaseAddGameProvider, Provider<StoreData> storeDataProvider,
      Provider<StringsResource> stringsResourceProvider,
      Provider<LoggerService> loggerServiceProvider, Provider<GameApi> gameApiProvider) {
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
    this.gameBitmapCreatorServiceProvider = gameBitmapCreatorServiceProvider;
    this.useCaseExportPgnProvider = useCaseExportPgnProvider;
    this.useCaseAddGameProvider = useCaseAddGameProvider;
    this.storeDataProvider = storeDataProvider;
    this.stringsResourceProvider = stringsResourceProvider;
    this.loggerServiceProvider = loggerServiceProvider;
    this.gameApiProvider = gameApiProvider;
  }

  @Override
  public MainViewViewModel get() {
    // Argument order must match the parameter order of newInstance and of the MainViewViewModel
    // constructor. The nine provider calls run left to right, so gameRepositoryProvider is queried
    // first and gameApiProvider last. An exception from any provider stops construction before the
    // view model exists.
    return newInstance(gameRepositoryProvider.get(), tournamentRepositoryProvider.get(), gameBitmapCreatorServiceProvider.get(), useCaseExportPgnProvider.get(), useCaseAddGameProvider.get(), storeDataProvider.get(), stringsResourceProvider.get(), loggerServiceProvider.get(), gameApiProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. Each call returns a new factory,
   * unlike the key factories, which reuse one shared instance.
   */
  public static MainViewViewModel_Factory create(
      Provider<GameRepository> gameRepositoryProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider,
      Provider<GameBitmapCreatorService> gameBitmapCreatorServiceProvider,
      Provider<UseCaseExportPgn> useCaseExportPgnProvider,
      Provider<UseCaseAddGame> useCaseAddGameProvider, Provider<StoreData> storeDataProvider,
      Provider<StringsResource> stringsResourceProvider,
      Provider<LoggerService> loggerServiceProvider, Provider<GameApi> gameApiProvider) {
    return new MainViewViewModel_Factory(gameRepositoryProvider, tournamentRepositoryProvider, gameBitmapCreatorServiceProvider, useCaseExportPgnProvider, useCaseAddGameProvider, storeDataProvider, stringsResourceProvider, loggerServiceProvider, gameApiProvider);
  }

  /**
   * Performs no null checks. Whatever arguments it receives go straight to the view model
   * constructor in the same order.
   */
  public static MainViewViewModel newInstance(GameRepository gameRepository,
      TournamentRepository tournamentRepository, GameBitmapCreatorService gameBitmapCreatorService,
      UseCaseExportPgn useCaseExportPgn, UseCaseAddGame useCaseAddGame, StoreData storeData,
      StringsResource stringsResource, LoggerService loggerService, GameApi gameApi) {
    return new MainViewViewModel(gameRepository, tournamentRepository, gameBitmapCreatorService, useCaseExportPgn, useCaseAddGame, storeData, stringsResource, loggerService, gameApi);
  }
}
