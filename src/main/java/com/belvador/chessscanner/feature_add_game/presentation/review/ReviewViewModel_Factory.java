/*
 * Builds ReviewViewModel instances for dependency injection: the container supplies providers for
 * UseCaseAddGame, GameBitmapCreatorService, GenerateGameApi and StoreData, get() resolves all
 * four, and newInstance passes them to the constructor in that order.
 */
package com.belvador.chessscanner.feature_add_game.presentation.review;

import com.belvador.chessscanner.StoreData;
import com.belvador.chessscanner.api.GenerateGameApi;
import com.belvador.chessscanner.feature_add_game.domain.use_cases.UseCaseAddGame;
import com.belvador.chessscanner.feature_chess.domain.services.GameBitmapCreatorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewViewModel_Factory implements Factory<ReviewViewModel> {
  /**
   * Providers are stored rather than resolved, so no dependency is created until get() runs.
   */
  private final Provider<UseCaseAddGame> useCaseAddGameProvider;

  private final Provider<GameBitmapCreatorService> gameToBitmapCreatorServiceProvider;

  private final Provider<GenerateGameApi> generateGameApiProvider;

  private final Provider<StoreData> storeDataProvider;

  public ReviewViewModel_Factory(Provider<UseCaseAddGame> useCaseAddGameProvider,
      Provider<GameBitmapCreatorService> gameToBitmapCreatorServiceProvider,
      Provider<GenerateGameApi> generateGameApiProvider, Provider<StoreData> storeDataProvider) {
    this.useCaseAddGameProvider = useCaseAddGameProvider;
    this.gameToBitmapCreatorServiceProvider = gameToBitmapCreatorServiceProvider;
    this.generateGameApiProvider = generateGameApiProvider;
    this.storeDataProvider = storeDataProvider;
  }

  @Override
  public ReviewViewModel get() {
    // Arguments are evaluated left to right, so UseCaseAddGame is resolved first and StoreData
    // last; an exception from one provider stops the rest, and no view model is built. Every call
    // asks each provider again.
    return newInstance(useCaseAddGameProvider.get(), gameToBitmapCreatorServiceProvider.get(), generateGameApiProvider.get(), storeDataProvider.get());
  }

  public static ReviewViewModel_Factory create(Provider<UseCaseAddGame> useCaseAddGameProvider,
      Provider<GameBitmapCreatorService> gameToBitmapCreatorServiceProvider,
      Provider<GenerateGameApi> generateGameApiProvider, Provider<StoreData> storeDataProvider) {
    return new ReviewViewModel_Factory(useCaseAddGameProvider, gameToBitmapCreatorServiceProvider, generateGameApiProvider, storeDataProvider);
  }

  /**
   * All four parameter types differ, so a reordered call fails to compile instead of swapping
   * dependencies.
   */
  public static ReviewViewModel newInstance(UseCaseAddGame useCaseAddGame,
      GameBitmapCreatorService gameToBitmapCreatorService, GenerateGameApi generateGameApi,
      StoreData storeData) {
    return new ReviewViewModel(useCaseAddGame, gameToBitmapCreatorService, generateGameApi, storeData);
  }
}
