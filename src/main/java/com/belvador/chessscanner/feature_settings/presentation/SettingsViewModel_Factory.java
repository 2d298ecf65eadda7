/*
 * Creates SettingsViewModel instances for Dagger from three dependencies: StoreData,
 * GameRepository and SharedProfileRepository. The factory keeps one Provider per dependency, and
 * create stores them. When a ViewModel is requested, get resolves all three and passes them to
 * newInstance, the only place the constructor is called.
 */
package com.belvador.chessscanner.feature_settings.presentation;

import com.belvador.chessscanner.StoreData;
import com.belvador.chessscanner.domain.repository.GameRepository;
import com.belvador.chessscanner.domain.repository.SharedProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<StoreData> storeDataProvider;

  private final Provider<GameRepository> gameRepositoryProvider;

  private final Provider<SharedProfileRepository> sharedProfileRepositoryProvider;

  public SettingsViewModel_Factory(Provider<StoreData> storeDataProvider,
      Provider<GameRepository> gameRepositoryProvider,
      Provider<SharedProfileRepository> sharedProfileRepositoryProvider) {
    this.storeDataProvider = storeDataProvider;
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.sharedProfileRepositoryProvider = sharedProfileRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Arguments are resolved left to right in constructor order, and each get call asks every
    // provider again, so the result is a fresh ViewModel each time.
    return newInstance(storeDataProvider.get(), gameRepositoryProvider.get(), sharedProfileRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<StoreData> storeDataProvider,
      Provider<GameRepository> gameRepositoryProvider,
      Provider<SharedProfileRepository> sharedProfileRepositoryProvider) {
    return new SettingsViewModel_Factory(storeDataProvider, gameRepositoryProvider, sharedProfileRepositoryProvider);
  }

  /**
   * Static entry point for callers that already hold the three dependencies and do not need
   * providers.
   */
  public static SettingsViewModel newInstance(StoreData storeData, GameRepository gameRepository,
      SharedProfileRepository sharedProfileRepository) {
    return new SettingsViewModel(storeData, gameRepository, sharedProfileRepository);
  }
}
