/*
 * Builds EditMetaDataViewModel objects for Dagger. The factory keeps a provider for the game
 * repository. Each get call asks that provider for a repository and passes it to newInstance,
 * which runs the view model constructor.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data;

import com.belvador.chessscanner.domain.repository.GameRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditMetaDataViewModel_Factory implements Factory<EditMetaDataViewModel> {
  private final Provider<GameRepository> gameRepositoryProvider;

  public EditMetaDataViewModel_Factory(Provider<GameRepository> gameRepositoryProvider) {
    this.gameRepositoryProvider = gameRepositoryProvider;
  }

  @Override
  public EditMetaDataViewModel get() {
    // A new view model is built on every call. Whether the repository is shared depends on how its
    // provider is scoped.
    return newInstance(gameRepositoryProvider.get());
  }

  public static EditMetaDataViewModel_Factory create(Provider<GameRepository> gameRepositoryProvider) {
    return new EditMetaDataViewModel_Factory(gameRepositoryProvider);
  }

  public static EditMetaDataViewModel newInstance(GameRepository gameRepository) {
    return new EditMetaDataViewModel(gameRepository);
  }
}
