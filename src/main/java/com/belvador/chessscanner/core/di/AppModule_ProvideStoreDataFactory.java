/*
 * Assembles StoreData from SharedPreferences and a ProfileRepository. On each get call both
 * providers are resolved, the preferences first and then the repository, following Java's
 * left-to-right argument order, and both are passed to AppModule.INSTANCE. The result is checked
 * for null. Because the repository is itself an injected dependency, get may set off further
 * provider work before StoreData is built.
 */
package com.belvador.chessscanner.core.di;

import android.content.SharedPreferences;

import com.belvador.chessscanner.StoreData;
import com.belvador.chessscanner.feature_core.domain.repository.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStoreDataFactory implements Factory<StoreData> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Resolved inside get, so the ProfileRepository is only obtained when StoreData is requested.
   */
  private final Provider<ProfileRepository> profileRepositoryProvider;

  public AppModule_ProvideStoreDataFactory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public StoreData get() {
    return provideStoreData(sharedPreferencesProvider.get(), profileRepositoryProvider.get());
  }

  public static AppModule_ProvideStoreDataFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new AppModule_ProvideStoreDataFactory(sharedPreferencesProvider, profileRepositoryProvider);
  }

  public static StoreData provideStoreData(SharedPreferences sharedPreferences,
      ProfileRepository profileRepository) {
    // A null StoreData from the module throws a NullPointerException here rather than being handed
    // to the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStoreData(sharedPreferences, profileRepository));
  }
}
