/*
 * Supplies GlobalViewModel instances by combining a MaintenanceWorkRepository, a BillingAdapter
 * and StoreData. The three Providers are held unresolved from create or the constructor. get
 * resolves them in that order and routes them through newInstance, which calls the GlobalViewModel
 * constructor directly.
 */
package com.belvador.chessscanner.core;

import com.belvador.chessscanner.StoreData;
import com.belvador.chessscanner.feature_core.domain.repository.MaintenanceWorkRepository;
import com.belvador.chessscanner.feature_subscriptions.data.BillingAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalViewModel_Factory implements Factory<GlobalViewModel> {
  private final Provider<MaintenanceWorkRepository> maintenanceWorkRepositoryProvider;

  private final Provider<BillingAdapter> billingAdapterProvider;

  private final Provider<StoreData> storeDataProvider;

  public GlobalViewModel_Factory(
      Provider<MaintenanceWorkRepository> maintenanceWorkRepositoryProvider,
      Provider<BillingAdapter> billingAdapterProvider, Provider<StoreData> storeDataProvider) {
    this.maintenanceWorkRepositoryProvider = maintenanceWorkRepositoryProvider;
    this.billingAdapterProvider = billingAdapterProvider;
    this.storeDataProvider = storeDataProvider;
  }

  @Override
  public GlobalViewModel get() {
    // Every call resolves all three providers again and returns a distinct GlobalViewModel, so
    // keeping one instance alive is up to whoever calls get.
    return newInstance(maintenanceWorkRepositoryProvider.get(), billingAdapterProvider.get(), storeDataProvider.get());
  }

  public static GlobalViewModel_Factory create(
      Provider<MaintenanceWorkRepository> maintenanceWorkRepositoryProvider,
      Provider<BillingAdapter> billingAdapterProvider, Provider<StoreData> storeDataProvider) {
    return new GlobalViewModel_Factory(maintenanceWorkRepositoryProvider, billingAdapterProvider, storeDataProvider);
  }

  /**
   * Static so callers with ready dependencies can build the view model without Providers; argument
   * order must match the constructor.
   */
  public static GlobalViewModel newInstance(MaintenanceWorkRepository maintenanceWorkRepository,
      BillingAdapter billingAdapter, StoreData storeData) {
    return new GlobalViewModel(maintenanceWorkRepository, billingAdapter, storeData);
  }
}
