/*
 * Builds HelpDrawerViewModel instances for dependency injection: the container passes one Provider
 * per constructor dependency, get() resolves both and hands them to newInstance, which calls the
 * constructor directly.
 */
package com.belvador.chessscanner.feature_add_game.presentation.help;

import com.belvador.chessscanner.StoreData;
import com.belvador.chessscanner.api.GenerateGameApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpDrawerViewModel_Factory implements Factory<HelpDrawerViewModel> {
  private final Provider<GenerateGameApi> generateGameApiProvider;

  private final Provider<StoreData> storeDataProvider;

  public HelpDrawerViewModel_Factory(Provider<GenerateGameApi> generateGameApiProvider,
      Provider<StoreData> storeDataProvider) {
    this.generateGameApiProvider = generateGameApiProvider;
    this.storeDataProvider = storeDataProvider;
  }

  @Override
  public HelpDrawerViewModel get() {
    // Both providers are asked again on every call, so whether two view models share a
    // GenerateGameApi or StoreData depends on how those providers are scoped.
    return newInstance(generateGameApiProvider.get(), storeDataProvider.get());
  }

  public static HelpDrawerViewModel_Factory create(
      Provider<GenerateGameApi> generateGameApiProvider, Provider<StoreData> storeDataProvider) {
    return new HelpDrawerViewModel_Factory(generateGameApiProvider, storeDataProvider);
  }

  public static HelpDrawerViewModel newInstance(GenerateGameApi generateGameApi,
      StoreData storeData) {
    return new HelpDrawerViewModel(generateGameApi, storeData);
  }
}
