/*
 * Builds ProfileRepositoryImpl objects for Dagger. The factory keeps a Provider of
 * SharedPreferences, and each get() fetches the preferences and passes them to newInstance, which
 * calls the repository constructor.
 */
package com.belvador.chessscanner.feature_core.data.repository;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileRepositoryImpl_Factory implements Factory<ProfileRepositoryImpl> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProfileRepositoryImpl_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ProfileRepositoryImpl get() {
    // Each call builds a new repository. Whether the SharedPreferences object is shared depends on
    // how the provider is scoped.
    return newInstance(sharedPreferencesProvider.get());
  }

  public static ProfileRepositoryImpl_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProfileRepositoryImpl_Factory(sharedPreferencesProvider);
  }

  /**
   * Static, so the repository can be built from an existing SharedPreferences without a Provider.
   */
  public static ProfileRepositoryImpl newInstance(SharedPreferences sharedPreferences) {
    return new ProfileRepositoryImpl(sharedPreferences);
  }
}
