/*
 * Builds StoreData objects for Dagger from two Providers, one for SharedPreferences and one for
 * ProfileRepository. create and the constructor only store the providers, and nothing is resolved
 * until get. get pulls both values and passes them to newInstance, the one place that calls the
 * StoreData constructor.
 */
package com.belvador.chessscanner;

import android.content.SharedPreferences;

import com.belvador.chessscanner.feature_core.domain.repository.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreData_Factory implements Factory<StoreData> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public StoreData_Factory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public StoreData get() {
    // Both providers are asked on every call, in argument order, so each get returns a new
    // StoreData object.
    return newInstance(sharedPreferencesProvider.get(), profileRepositoryProvider.get());
  }

  public static StoreData_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new StoreData_Factory(sharedPreferencesProvider, profileRepositoryProvider);
  }

  public static StoreData newInstance(SharedPreferences sharedPreferences,
      ProfileRepository profileRepository) {
    return new StoreData(sharedPreferences, profileRepository);
  }
}
