/*
 * Assembles the BillingAdapter binding from a Context, StoreData and a GooglePlayApi, passing all
 * three to AppModule.INSTANCE.provideBillingAdapter. Construction stores only the Providers. get
 * resolves them in that order and calls the static provideBillingAdapter, which makes the module
 * call and the null check.
 */
package com.belvador.chessscanner.core.di;

import android.content.Context;

import com.belvador.chessscanner.StoreData;
import com.belvador.chessscanner.api.GooglePlayApi;
import com.belvador.chessscanner.feature_subscriptions.data.BillingAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBillingAdapterFactory implements Factory<BillingAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<StoreData> storeDataProvider;

  private final Provider<GooglePlayApi> googlePlayApiProvider;

  public AppModule_ProvideBillingAdapterFactory(Provider<Context> contextProvider,
      Provider<StoreData> storeDataProvider, Provider<GooglePlayApi> googlePlayApiProvider) {
    this.contextProvider = contextProvider;
    this.storeDataProvider = storeDataProvider;
    this.googlePlayApiProvider = googlePlayApiProvider;
  }

  @Override
  public BillingAdapter get() {
    // Each call resolves all three providers afresh, so one call here can also trigger building
    // StoreData and a GooglePlayApi, depending on how those providers are bound.
    return provideBillingAdapter(contextProvider.get(), storeDataProvider.get(), googlePlayApiProvider.get());
  }

  public static AppModule_ProvideBillingAdapterFactory create(Provider<Context> contextProvider,
      Provider<StoreData> storeDataProvider, Provider<GooglePlayApi> googlePlayApiProvider) {
    return new AppModule_ProvideBillingAdapterFactory(contextProvider, storeDataProvider, googlePlayApiProvider);
  }

  /**
   * Arguments must stay in context, storeData, googlePlayApi order to match the module method.
   */
  public static BillingAdapter provideBillingAdapter(Context context, StoreData storeData,
      GooglePlayApi googlePlayApi) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBillingAdapter(context, storeData, googlePlayApi));
  }
}
