/*
 * Supplies a TournamentRepository built over the ChessScannerDatabase. get resolves the database
 * from the stored provider and passes it to AppModule.INSTANCE. The result is checked, so a null
 * repository throws a NullPointerException instead of being returned.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.database.ChessScannerDatabase;
import com.belvador.chessscanner.domain.repository.TournamentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTournamentRepositoryNewFactory implements Factory<TournamentRepository> {
  /**
   * Resolution of the database waits until get runs, so constructing the factory has no effect on
   * it.
   */
  private final Provider<ChessScannerDatabase> databaseProvider;

  public AppModule_ProvideTournamentRepositoryNewFactory(
      Provider<ChessScannerDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TournamentRepository get() {
    return provideTournamentRepositoryNew(databaseProvider.get());
  }

  public static AppModule_ProvideTournamentRepositoryNewFactory create(
      Provider<ChessScannerDatabase> databaseProvider) {
    return new AppModule_ProvideTournamentRepositoryNewFactory(databaseProvider);
  }

  public static TournamentRepository provideTournamentRepositoryNew(ChessScannerDatabase database) {
    // Usable directly when a database instance is already at hand, with the same null check as
    // get.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTournamentRepositoryNew(database));
  }
}
