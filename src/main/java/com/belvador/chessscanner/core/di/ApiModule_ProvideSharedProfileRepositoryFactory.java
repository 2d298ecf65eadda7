/*
 * Turns SharedPreferences into the SharedProfileRepository binding through
 * ApiModule.INSTANCE.provideSharedProfileRepository. That repository is an input to the GameApi,
 * GenerateGameApi and GooglePlayApi factories.
 */
package com.belvador.chessscanner.core.di;

import android.content.SharedPreferences;

import com.belvador.chessscanner.domain.repository.SharedProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideSharedProfileRepositoryFactory implements Factory<SharedProfileRepository> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ApiModule_ProvideSharedProfileRepositoryFactory(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedProfileRepository get() {
    return provideSharedProfileRepository(sharedPreferencesProvider.get());
  }

  public static ApiModule_ProvideSharedProfileRepositoryFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ApiModule_ProvideSharedProfileRepositoryFactory(sharedPreferencesProvider);
  }

  public static SharedProfileRepository provideSharedProfileRepository(
      SharedPreferences sharedPreferences) {
    // Throws a NullPointerException if the module returns null, so the API factories that take
    // this binding never receive a null repository.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideSharedProfileRepository(sharedPreferences));
  }
}
