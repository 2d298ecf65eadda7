/*
 * Builds GameDataViewViewModel instances for the dependency graph. The six providers are captured
 * once when the factory is built. Each get() call then pulls one value from every provider and
 * passes them to the view model's constructor through newInstance. create is the static entry
 * point used to wire the factory. newInstance lets a caller that already holds the six
 * dependencies skip the providers.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.gamedataview;

import androidx.lifecycle.SavedStateHandle;

import com.belvador.chessscanner.StoreData;
import com.belvador.chessscanner.api.GameApi;
import com.belvador.chessscanner.feature_core.domain.use_cases.UseCaseExportPgn;
import com.belvador.chessscanner.feature_game_selected.domain.use_cases.UseCaseDeleteGame;
import com.belvador.chessscanner.feature_qr_code.domain.services.ShareLinkGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameDataViewViewModel_Factory implements Factory<GameDataViewViewModel> {
  /**
   * Providers are stored instead of resolved values, so dependencies are fetched at the moment a
   * view model is requested rather than when the factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UseCaseExportPgn> useCaseExportPgnProvider;

  private final Provider<UseCaseDeleteGame> useCaseDeleteGameProvider;

  private final Provider<ShareLinkGenerator> shareLinkGeneratorProvider;

  private final Provider<StoreData> storeDataProvider;

  private final Provider<GameApi> gameApiProvider;

  public GameDataViewViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UseCaseExportPgn> useCaseExportPgnProvider,
      Provider<UseCaseDeleteGame> useCaseDeleteGameProvider,
      Provider<ShareLinkGenerator> shareLinkGeneratorProvider, Provider<StoreData> storeDataProvider,
      Provider<GameApi> gameApiProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.useCaseExportPgnProvider = useCaseExportPgnProvider;
    this.useCaseDeleteGameProvider = useCaseDeleteGameProvider;
    this.shareLinkGeneratorProvider = shareLinkGeneratorProvider;
    this.storeDataProvider = storeDataProvider;
    this.gameApiProvider = gameApiProvider;
  }

  /**
   * Each call queries all six providers in field order and builds a new view model. Whether the
   * dependencies are fresh or shared depends on how each provider is bound, not on this method.
   */
  @Override
  public GameDataViewViewModel get() {
    return newInstance(savedStateHandleProvider.get(), useCaseExportPgnProvider.get(), useCaseDeleteGameProvider.get(), shareLinkGeneratorProvider.get(), storeDataProvider.get(), gameApiProvider.get());
  }

  public static GameDataViewViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UseCaseExportPgn> useCaseExportPgnProvider,
      Provider<UseCaseDeleteGame> useCaseDeleteGameProvider,
      Provider<ShareLinkGenerator> shareLinkGeneratorProvider, Provider<StoreData> storeDataProvider,
      Provider<GameApi> gameApiProvider) {
    return new GameDataViewViewModel_Factory(savedStateHandleProvider, useCaseExportPgnProvider, useCaseDeleteGameProvider, shareLinkGeneratorProvider, storeDataProvider, gameApiProvider);
  }

  /**
   * Arguments go to the constructor in the same order as its parameters. Adding or reordering a
   * constructor parameter needs matching changes here, in get() and in create.
   */
  public static GameDataViewViewModel newInstance(SavedStateHandle savedStateHandle,
      UseCaseExportPgn useCaseExportPgn, UseCaseDeleteGame useCaseDeleteGame,
      ShareLinkGenerator shareLinkGenerator, StoreData storeData, GameApi gameApi) {
    return new GameDataViewViewModel(savedStateHandle, useCaseExportPgn, useCaseDeleteGame, shareLinkGenerator, storeData, gameApi);
  }
}
