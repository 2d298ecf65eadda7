/*
 * Supplies QrCodeMetaDataViewModel with a UseCaseAddGame and a GameRepository. This factory takes
 * no SavedStateHandle, so only these two providers are stored. get() resolves both on each call
 * and hands them to newInstance, while create is the static wiring entry point.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.metadata;

import com.belvador.chessscanner.domain.repository.GameRepository;
import com.belvador.chessscanner.feature_add_game.domain.use_cases.UseCaseAddGame;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrCodeMetaDataViewModel_Factory implements Factory<QrCodeMetaDataViewModel> {
  private final Provider<UseCaseAddGame> useCaseAddGameProvider;

  private final Provider<GameRepository> gameRepositoryProvider;

  public QrCodeMetaDataViewModel_Factory(Provider<UseCaseAddGame> useCaseAddGameProvider,
      Provider<GameRepository> gameRepositoryProvider) {
    this.useCaseAddGameProvider = useCaseAddGameProvider;
    this.gameRepositoryProvider = gameRepositoryProvider;
  }

  @Override
  public QrCodeMetaDataViewModel get() {
    return newInstance(useCaseAddGameProvider.get(), gameRepositoryProvider.get());
  }

  public static QrCodeMetaDataViewModel_Factory create(
      Provider<UseCaseAddGame> useCaseAddGameProvider,
      Provider<GameRepository> gameRepositoryProvider) {
    return new QrCodeMetaDataViewModel_Factory(useCaseAddGameProvider, gameRepositoryProvider);
  }

  /**
   * newInstance can be called directly with ready-made dependencies. Its argument order must
   * follow the QrCodeMetaDataViewModel constructor.
   */
  public static QrCodeMetaDataViewModel newInstance(UseCaseAddGame useCaseAddGame,
      GameRepository gameRepository) {
    return new QrCodeMetaDataViewModel(useCaseAddGame, gameRepository);
  }
}
