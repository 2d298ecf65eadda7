/*
 * Creates a SQLDelight SqlDriver for the Application that the provider returns at each get call.
 * The construction itself is delegated to AppModule.INSTANCE, and a null driver is turned into a
 * NullPointerException.
 */
package com.belvador.chessscanner.core.di;

import android.app.Application;

import app.cash.sqldelight.db.SqlDriver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSqlDriverNewFactory implements Factory<SqlDriver> {
  private final Provider<Application> appProvider;

  public AppModule_ProvideSqlDriverNewFactory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public SqlDriver get() {
    return provideSqlDriverNew(appProvider.get());
  }

  public static AppModule_ProvideSqlDriverNewFactory create(Provider<Application> appProvider) {
    return new AppModule_ProvideSqlDriverNewFactory(appProvider);
  }

  public static SqlDriver provideSqlDriverNew(Application app) {
    // Callers that already hold the Application can call this directly and get the same null check
    // as get.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSqlDriverNew(app));
  }
}
