/*
 * Hands out the UseCaseExportPgn that UseCaseModule.INSTANCE builds with no dependencies. Because
 * the factory has no state, create returns one shared instance.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.feature_core.domain.use_cases.UseCaseExportPgn;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvideUseCaseExportPgnFactory implements Factory<UseCaseExportPgn> {
  @Override
  public UseCaseExportPgn get() {
    return provideUseCaseExportPgn();
  }

  public static UseCaseModule_ProvideUseCaseExportPgnFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UseCaseExportPgn provideUseCaseExportPgn() {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideUseCaseExportPgn());
  }

  /**
   * Loaded only when create first reads INSTANCE, so the shared factory is made lazily and once,
   * with thread safety from JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final UseCaseModule_ProvideUseCaseExportPgnFactory INSTANCE = new UseCaseModule_ProvideUseCaseExportPgnFactory();
  }
}
