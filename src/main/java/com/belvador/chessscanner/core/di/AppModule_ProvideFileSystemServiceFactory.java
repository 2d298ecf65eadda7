/*
 * Supplies the FileSystemService binding by passing a Context to
 * AppModule.INSTANCE.provideFileSystemService. The constructor only stores the Context provider,
 * and get resolves it and forwards it through the static method.
 */
package com.belvador.chessscanner.core.di;

import android.content.Context;

import com.belvador.chessscanner.domain.service.FileSystemService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFileSystemServiceFactory implements Factory<FileSystemService> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideFileSystemServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileSystemService get() {
    return provideFileSystemService(contextProvider.get());
  }

  public static AppModule_ProvideFileSystemServiceFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideFileSystemServiceFactory(contextProvider);
  }

  public static FileSystemService provideFileSystemService(Context context) {
    // The module's result is null-checked, so a provider method that returns null fails here, at
    // injection time.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFileSystemService(context));
  }
}
