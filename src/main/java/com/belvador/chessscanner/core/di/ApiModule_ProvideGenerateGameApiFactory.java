package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.api.GenerateGameApi;
import com.belvador.chessscanner.domain.repository.SharedProfileRepository;
import com.belvador.chessscanner.domain.service.LoggerService;
import com.belvador.chessscanner.domain.service.StringsResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the GenerateGameApi binding from a shared profile repository, a logger and a strings
 * resource, passing them to ApiModule.INSTANCE.provideGenerateGameApi. Construction only stores
 * the Providers. get resolves them in declaration order, and the static provideGenerateGameApi
 * does the module call and the null check.
 */
public final class ApiModule_ProvideGenerateGameApiFactory implements Factory<GenerateGameApi> {
  private final Provider<SharedProfileRepository> sharedProfileRepositoryProvider;

  private final Provider<LoggerService> loggerServiceProvider;

  private final Provider<StringsResource> stringsResourceProvider;

  /**
   * The order of the three Provider parameters must match create and the argument order of the
   * module method.
   */
  public ApiModule_ProvideGenerateGameApiFactory(
      Provider<SharedProfileRepository> sharedProfileRepositoryProvider,
      Provider<LoggerService> loggerServiceProvider,
      Provider<StringsResource> stringsResourceProvider) {
    this.sharedProfileRepositoryProvider = sharedProfileRepositoryProvider;
    this.loggerServiceProvider = loggerServiceProvider;
    this.stringsResourceProvider = stringsResourceProvider;
  }

  @Override
  public GenerateGameApi get() {
    // There is no caching here: every call resolves the providers and calls the module method
    // again.
    return provideGenerateGameApi(sharedProfileRepositoryProvider.get(), loggerServiceProvider.get(), stringsResourceProvider.get());
  }

  public static ApiModule_ProvideGenerateGameApiFactory create(
      Provider<SharedProfileRepository> sharedProfileRepositoryProvider,
      Provider<LoggerService> loggerServiceProvider,
      Provider<StringsResource> stringsResourceProvider) {
    return new ApiModule_ProvideGenerateGameApiFactory(sharedProfileRepositoryProvider, loggerServiceProvider, stringsResourceProvider);
  }

  public static GenerateGameApi provideGenerateGameApi(
      SharedProfileRepository sharedProfileRepository, LoggerService loggerService,
      StringsResource stringsResource) {
    // A null return from the module method becomes a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideGenerateGameApi(sharedProfileRepository, loggerService, stringsResource));
  }
}
