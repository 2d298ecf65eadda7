/*
 * Supplies a ProfileRepository backed by SharedPreferences. get pulls the preferences from the
 * stored provider and passes them to AppModule.INSTANCE. The static provideProfileRepository
 * method does the same for a caller that already holds the preferences. Both paths throw a
 * NullPointerException if the module returns null.
 */
package com.belvador.chessscanner.core.di;

import android.content.SharedPreferences;

import com.belvador.chessscanner.feature_core.domain.repository.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideProfileRepositoryFactory implements Factory<ProfileRepository> {
  /**
   * Resolved on every get call rather than at construction, so building the factory does not touch
   * SharedPreferences.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvideProfileRepositoryFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ProfileRepository get() {
    return provideProfileRepository(sharedPreferencesProvider.get());
  }

  public static AppModule_ProvideProfileRepositoryFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvideProfileRepositoryFactory(sharedPreferencesProvider);
  }

  public static ProfileRepository provideProfileRepository(SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideProfileRepository(sharedPreferences));
  }
}
