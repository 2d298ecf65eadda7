/*
 * Builds GameViewViewModel objects from a SheetLayoutRepository provider. The create method stores
 * a provider in a new factory. Each get call then pulls a repository from it and hands it to
 * newInstance, which runs the constructor.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_view;

import com.belvador.chessscanner.domain.repository.SheetLayoutRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameViewViewModel_Factory implements Factory<GameViewViewModel> {
  private final Provider<SheetLayoutRepository> sheetLayoutRepositoryProvider;

  public GameViewViewModel_Factory(
      Provider<SheetLayoutRepository> sheetLayoutRepositoryProvider) {
    this.sheetLayoutRepositoryProvider = sheetLayoutRepositoryProvider;
  }

  @Override
  public GameViewViewModel get() {
    // The provider is resolved on every call, so each view model gets whatever instance the
    // repository binding supplies at that moment.
    return newInstance(sheetLayoutRepositoryProvider.get());
  }

  public static GameViewViewModel_Factory create(
      Provider<SheetLayoutRepository> sheetLayoutRepositoryProvider) {
    return new GameViewViewModel_Factory(sheetLayoutRepositoryProvider);
  }

  public static GameViewViewModel newInstance(SheetLayoutRepository sheetLayoutRepository) {
    return new GameViewViewModel(sheetLayoutRepository);
  }
}
