/*
 * Supplies GooglePlayApi by passing a single SharedProfileRepository to
 * ApiModule.INSTANCE.provideGooglePlayApi. create stores the Provider, and get resolves it and
 * goes through the static method, which null-checks the result.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.api.GooglePlayApi;
import com.belvador.chessscanner.domain.repository.SharedProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideGooglePlayApiFactory implements Factory<GooglePlayApi> {
  private final Provider<SharedProfileRepository> sharedProfileRepositoryProvider;

  public ApiModule_ProvideGooglePlayApiFactory(
      Provider<SharedProfileRepository> sharedProfileRepositoryProvider) {
    this.sharedProfileRepositoryProvider = sharedProfileRepositoryProvider;
  }

  @Override
  public GooglePlayApi get() {
    // The repository provider is asked on each call, so the next get picks up whatever repository
    // it returns at that time.
    return provideGooglePlayApi(sharedProfileRepositoryProvider.get());
  }

  public static ApiModule_ProvideGooglePlayApiFactory create(
      Provider<SharedProfileRepository> sharedProfileRepositoryProvider) {
    return new ApiModule_ProvideGooglePlayApiFactory(sharedProfileRepositoryProvider);
  }

  public static GooglePlayApi provideGooglePlayApi(
      SharedProfileRepository sharedProfileRepository) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideGooglePlayApi(sharedProfileRepository));
  }
}
