/*
 * Produces a ShareLinkGenerator that needs a LoggerService. get resolves the logger through the
 * stored provider, passes it to AppModule.INSTANCE and null-checks the result. create wraps the
 * constructor as a static entry point that takes the logger provider.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.domain.service.LoggerService;
import com.belvador.chessscanner.feature_qr_code.domain.services.ShareLinkGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideShareLinkGeneratorFactory implements Factory<ShareLinkGenerator> {
  /**
   * Kept as a provider, so the logger is looked up at each get call rather than when the factory
   * is built.
   */
  private final Provider<LoggerService> loggerServiceProvider;

  public AppModule_ProvideShareLinkGeneratorFactory(
      Provider<LoggerService> loggerServiceProvider) {
    this.loggerServiceProvider = loggerServiceProvider;
  }

  @Override
  public ShareLinkGenerator get() {
    return provideShareLinkGenerator(loggerServiceProvider.get());
  }

  public static AppModule_ProvideShareLinkGeneratorFactory create(
      Provider<LoggerService> loggerServiceProvider) {
    return new AppModule_ProvideShareLinkGeneratorFactory(loggerServiceProvider);
  }

  public static ShareLinkGenerator provideShareLinkGenerator(LoggerService loggerService) {
    // checkNotNullFromProvides turns a null generator from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideShareLinkGenerator(loggerService));
  }
}
