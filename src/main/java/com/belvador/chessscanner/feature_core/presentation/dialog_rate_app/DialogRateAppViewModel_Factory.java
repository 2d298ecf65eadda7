/*
 * Builds DialogRateAppViewModel objects for Dagger. The factory keeps a Provider of StoreData, and
 * each get() fetches a StoreData and passes it to newInstance, which calls the view model
 * constructor.
 */
package com.belvador.chessscanner.feature_core.presentation.dialog_rate_app;

import com.belvador.chessscanner.StoreData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialogRateAppViewModel_Factory implements Factory<DialogRateAppViewModel> {
  private final Provider<StoreData> storeDataProvider;

  public DialogRateAppViewModel_Factory(Provider<StoreData> storeDataProvider) {
    this.storeDataProvider = storeDataProvider;
  }

  @Override
  public DialogRateAppViewModel get() {
    // The provider is queried on every call, so StoreData sharing follows the provider's scope.
    return newInstance(storeDataProvider.get());
  }

  public static DialogRateAppViewModel_Factory create(Provider<StoreData> storeDataProvider) {
    return new DialogRateAppViewModel_Factory(storeDataProvider);
  }

  /**
   * Static, so the view model can be built from an existing StoreData.
   */
  public static DialogRateAppViewModel newInstance(StoreData storeData) {
    return new DialogRateAppViewModel(storeData);
  }
}
