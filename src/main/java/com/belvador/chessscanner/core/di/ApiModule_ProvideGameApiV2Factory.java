/*
 * Produces the GameApi binding by handing a SharedProfileRepository, a LoggerService and a
 * StringsResource to ApiModule.INSTANCE.provideGameApiV2. The three Providers are stored
 * unresolved. get resolves them in declaration order and calls the static provideGameApiV2, which
 * can also be called directly when the dependencies are already in hand.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.api.GameApi;
import com.belvador.chessscanner.domain.repository.SharedProfileRepository;
import com.belvador.chessscanner.domain.service.LoggerService;
import com.belvador.chessscanner.domain.service.StringsResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideGameApiV2Factory implements Factory<GameApi> {
  private final Provider<SharedProfileRepository> sharedProfileRepositoryProvider;

  private final Provider<LoggerService> loggerServiceProvider;

  private final Provider<StringsResource> stringsResourceProvider;

  public ApiModule_ProvideGameApiV2Factory(
      Provider<SharedProfileRepository> sharedProfileRepositoryProvider,
      Provider<LoggerService> loggerServiceProvider,
      Provider<StringsResource> stringsResourceProvider) {
    this.sharedProfileRepositoryProvider = sharedProfileRepositoryProvider;
    this.loggerServiceProvider = loggerServiceProvider;
    this.stringsResourceProvider = stringsResourceProvider;
  }

  @Override
  public GameApi get() {
    // All three providers are resolved on each call, so whether callers share one GameApi depends
    // on the scope of this binding and of the module method, not on this class.
    return provideGameApiV2(sharedProfileRepositoryProvider.get(), loggerServiceProvider.get(), stringsResourceProvider.get());
  }

  public static ApiModule_ProvideGameApiV2Factory create(
      Provider<SharedProfileRepository> sharedProfileRepositoryProvider,
      Provider<LoggerService> loggerServiceProvider,
      Provider<StringsResource> stringsResourceProvider) {
    return new ApiModule_ProvideGameApiV2Factory(sharedProfileRepositoryProvider, loggerServiceProvider, stringsResourceProvider);
  }

  public static GameApi provideGameApiV2(
      SharedProfileRepository sharedProfileRepository, LoggerService loggerService,
      StringsResource stringsResource) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null GameApi never reaches consumers.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideGameApiV2(sharedProfileRepository, loggerService, stringsResource));
  }
}
