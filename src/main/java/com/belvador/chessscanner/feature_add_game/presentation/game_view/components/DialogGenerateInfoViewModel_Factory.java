/*
 * Builds DialogGenerateInfoViewModel instances for Dagger. A StoreData provider is stored at
 * creation, and each get call resolves it and passes the result to newInstance.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components;

import com.belvador.chessscanner.StoreData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialogGenerateInfoViewModel_Factory implements Factory<DialogGenerateInfoViewModel> {
  private final Provider<StoreData> storeDataProvider;

  public DialogGenerateInfoViewModel_Factory(Provider<StoreData> storeDataProvider) {
    this.storeDataProvider = storeDataProvider;
  }

  @Override
  public DialogGenerateInfoViewModel get() {
    return newInstance(storeDataProvider.get());
  }

  public static DialogGenerateInfoViewModel_Factory create(
      Provider<StoreData> storeDataProvider) {
    return new DialogGenerateInfoViewModel_Factory(storeDataProvider);
  }

  /**
   * Direct construction path for callers that already hold a StoreData.
   */
  public static DialogGenerateInfoViewModel newInstance(StoreData storeData) {
    return new DialogGenerateInfoViewModel(storeData);
  }
}
