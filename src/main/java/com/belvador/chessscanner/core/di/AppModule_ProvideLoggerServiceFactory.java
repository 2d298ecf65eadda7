/*
 * Hands out the LoggerService that AppModule.INSTANCE builds without any inputs, so the factory
 * has no fields and one shared instance serves every create call.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.domain.service.LoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLoggerServiceFactory implements Factory<LoggerService> {
  @Override
  public LoggerService get() {
    return provideLoggerService();
  }

  public static AppModule_ProvideLoggerServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoggerService provideLoggerService() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLoggerService());
  }

  /**
   * The nested holder class is initialized only when create first reads INSTANCE, so the JVM's
   * class-initialization rules make the shared factory lazily, once and thread-safely.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideLoggerServiceFactory INSTANCE = new AppModule_ProvideLoggerServiceFactory();
  }
}
