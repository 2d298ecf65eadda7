/*
 * Yields a SheetLayoutRepository built over the ChessScannerDatabase. Each get call resolves the
 * database from the provider and hands it to AppModule.INSTANCE. A null repository from the module
 * fails with a NullPointerException. The static provideSheetLayoutRepositoryNew method can be
 * called directly with a database already in hand.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.database.ChessScannerDatabase;
import com.belvador.chessscanner.domain.repository.SheetLayoutRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSheetLayoutRepositoryNewFactory implements Factory<SheetLayoutRepository> {
  /**
   * Not resolved in the constructor, so the database is only obtained once get is called.
   */
  private final Provider<ChessScannerDatabase> databaseProvider;

  public AppModule_ProvideSheetLayoutRepositoryNewFactory(
      Provider<ChessScannerDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SheetLayoutRepository get() {
    return provideSheetLayoutRepositoryNew(databaseProvider.get());
  }

  public static AppModule_ProvideSheetLayoutRepositoryNewFactory create(
      Provider<ChessScannerDatabase> databaseProvider) {
    return new AppModule_ProvideSheetLayoutRepositoryNewFactory(databaseProvider);
  }

  public static SheetLayoutRepository provideSheetLayoutRepositoryNew(ChessScannerDatabase database) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSheetLayoutRepositoryNew(database));
  }
}
