/*
 * Supplies the ChessScannerDatabase binding on top of a SQLDelight SqlDriver by delegating to
 * AppModule.INSTANCE.provideDatabaseNew. The driver provider is resolved only when get is called.
 */
package com.belvador.chessscanner.core.di;

import app.cash.sqldelight.db.SqlDriver;

import com.belvador.chessscanner.database.ChessScannerDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDatabaseNewFactory implements Factory<ChessScannerDatabase> {
  private final Provider<SqlDriver> driverProvider;

  public AppModule_ProvideDatabaseNewFactory(Provider<SqlDriver> driverProvider) {
    this.driverProvider = driverProvider;
  }

  @Override
  public ChessScannerDatabase get() {
    return provideDatabaseNew(driverProvider.get());
  }

  public static AppModule_ProvideDatabaseNewFactory create(Provider<SqlDriver> driverProvider) {
    return new AppModule_ProvideDatabaseNewFactory(driverProvider);
  }

  public static ChessScannerDatabase provideDatabaseNew(SqlDriver driver) {
    // A null from the module method becomes a NullPointerException here instead of an injected
    // null database.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDatabaseNew(driver));
  }
}
