/*
 * Builds GameSelectedViewModel instances for Dagger from five providers, one of which supplies the
 * SavedStateHandle. Each get call asks every provider for a value and passes them to newInstance,
 * which calls the view model constructor. The factory holds providers only and never keeps a
 * created view model.
 */
package com.belvador.chessscanner.feature_game_selected.presentation;

import androidx.lifecycle.SavedStateHandle;

import com.belvador.chessscanner.domain.repository.GameRepository;
import com.belvador.chessscanner.domain.repository.TournamentRepository;
import com.belvador.chessscanner.feature_chess.domain.services.GameBitmapCreatorService;
import com.belvador.chessscanner.feature_game_selected.domain.use_cases.UseCaseUpdateGameMetaData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameSelectedViewModel_Factory implements Factory<GameSelectedViewModel> {
  /**
   * Kept as a Provider, so a handle is fetched on each get call and not once when the factory is
   * built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * The field name differs from its GameBitmapCreatorService type, but it carries the dependency
   * passed as the second constructor argument.
   */
  private final Provider<GameBitmapCreatorService> gameDataToBitmapCreatorServiceProvider;

  private final Provider<GameRepository> gameRepositoryProvider;

  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  private final Provider<UseCaseUpdateGameMetaData> useCaseUpdateGameMetaDataProvider;

  public GameSelectedViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GameBitmapCreatorService> gameDataToBitmapCreatorServiceProvider,
      Provider<GameRepository> gameRepositoryProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider,
      Provider<UseCaseUpdateGameMetaData> useCaseUpdateGameMetaDataProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.gameDataToBitmapCreatorServiceProvider = gameDataToBitmapCreatorServiceProvider;
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
    this.useCaseUpdateGameMetaDataProvider = useCaseUpdateGameMetaDataProvider;
  }

  @Override
  public GameSelectedViewModel get() {
    // Order must match the parameters of newInstance: handle, bitmap service, game repository,
    // tournament repository, then metadata use case. Swapping two providers of the same type would
    // compile but wire the wrong objects.
    return newInstance(savedStateHandleProvider.get(), gameDataToBitmapCreatorServiceProvider.get(), gameRepositoryProvider.get(), tournamentRepositoryProvider.get(), useCaseUpdateGameMetaDataProvider.get());
  }

  /**
   * Does the same as the constructor and returns a new factory on each call.
   */
  public static GameSelectedViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GameBitmapCreatorService> gameDataToBitmapCreatorServiceProvider,
      Provider<GameRepository> gameRepositoryProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider,
      Provider<UseCaseUpdateGameMetaData> useCaseUpdateGameMetaDataProvider) {
    return new GameSelectedViewModel_Factory(savedStateHandleProvider, gameDataToBitmapCreatorServiceProvider, gameRepositoryProvider, tournamentRepositoryProvider, useCaseUpdateGameMetaDataProvider);
  }

  /**
   * Performs no null checks and forwards its arguments unchanged, in the same order, to the view
   * model constructor.
   */
  public static GameSelectedViewModel newInstance(SavedStateHandle savedStateHandle,
      GameBitmapCreatorService gameDataToBitmapCreatorService, GameRepository gameRepository,
      TournamentRepository tournamentRepository,
      UseCaseUpdateGameMetaData useCaseUpdateGameMetaData) {
    return new GameSelectedViewModel(savedStateHandle, gameDataToBitmapCreatorService, gameRepository, tournamentRepository, useCaseUpdateGameMetaData);
  }
}
