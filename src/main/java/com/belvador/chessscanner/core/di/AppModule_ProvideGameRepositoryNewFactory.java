/*
 * Builds a GameRepository from three dependencies and hands them to AppModule.INSTANCE. On each
 * get call the database, the file system service and the logger service are fetched from their
 * providers in that order, since Java evaluates arguments left to right. The providers are stored
 * unresolved, so no dependency is obtained until get runs. A null repository from the module ends
 * in a NullPointerException rather than being returned.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.database.ChessScannerDatabase;
import com.belvador.chessscanner.domain.repository.GameRepository;
import com.belvador.chessscanner.domain.service.FileSystemService;
import com.belvador.chessscanner.domain.service.LoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGameRepositoryNewFactory implements Factory<GameRepository> {
  /**
   * Held as a Provider rather than a ChessScannerDatabase, so the database is resolved at each get
   * call and not when the factory is built.
   */
  private final Provider<ChessScannerDatabase> databaseProvider;

  private final Provider<FileSystemService> fileSystemServiceProvider;

  private final Provider<LoggerService> loggerServiceProvider;

  public AppModule_ProvideGameRepositoryNewFactory(
      Provider<ChessScannerDatabase> databaseProvider, Provider<FileSystemService> fileSystemServiceProvider,
      Provider<LoggerService> loggerServiceProvider) {
    this.databaseProvider = databaseProvider;
    this.fileSystemServiceProvider = fileSystemServiceProvider;
    this.loggerServiceProvider = loggerServiceProvider;
  }

  @Override
  public GameRepository get() {
    return provideGameRepositoryNew(databaseProvider.get(), fileSystemServiceProvider.get(), loggerServiceProvider.get());
  }

  public static AppModule_ProvideGameRepositoryNewFactory create(
      Provider<ChessScannerDatabase> databaseProvider,
      Provider<FileSystemService> fileSystemServiceProvider,
      Provider<LoggerService> loggerServiceProvider) {
    return new AppModule_ProvideGameRepositoryNewFactory(databaseProvider, fileSystemServiceProvider, loggerServiceProvider);
  }

  public static GameRepository provideGameRepositoryNew(ChessScannerDatabase database,
      FileSystemService fileSystemService, LoggerService loggerService) {
    // Lets a caller that already holds all three dependencies skip the providers, with the same
    // null check that get applies.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGameRepositoryNew(database, fileSystemService, loggerService));
  }
}
