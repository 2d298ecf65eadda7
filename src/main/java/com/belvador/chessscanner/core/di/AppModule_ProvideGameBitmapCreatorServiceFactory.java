/*
 * Supplies a GameBitmapCreatorService by pulling a Context from the injected provider and handing
 * it to AppModule.INSTANCE, which builds the service. The static create method makes the factory.
 * After that, get may be called any number of times, and each call fetches the Context from the
 * provider again.
 */
package com.belvador.chessscanner.core.di;

import android.content.Context;

import com.belvador.chessscanner.feature_chess.domain.services.GameBitmapCreatorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGameBitmapCreatorServiceFactory implements Factory<GameBitmapCreatorService> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideGameBitmapCreatorServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GameBitmapCreatorService get() {
    return provideGameBitmapCreatorService(contextProvider.get());
  }

  public static AppModule_ProvideGameBitmapCreatorServiceFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideGameBitmapCreatorServiceFactory(contextProvider);
  }

  public static GameBitmapCreatorService provideGameBitmapCreatorService(Context context) {
    // checkNotNullFromProvides throws a NullPointerException rather than letting a null service
    // reach the code that asked for it.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGameBitmapCreatorService(context));
  }
}
