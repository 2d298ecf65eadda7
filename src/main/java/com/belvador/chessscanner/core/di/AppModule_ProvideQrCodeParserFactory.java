/*
 * Provides the QrCodeParser that AppModule.INSTANCE builds with no inputs. Because the factory
 * keeps no state, create returns one shared instance held in a nested class.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.feature_qr_code.domain.services.QrCodeParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideQrCodeParserFactory implements Factory<QrCodeParser> {
  @Override
  public QrCodeParser get() {
    return provideQrCodeParser();
  }

  public static AppModule_ProvideQrCodeParserFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QrCodeParser provideQrCodeParser() {
    // A null parser from the module raises a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideQrCodeParser());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideQrCodeParserFactory INSTANCE = new AppModule_ProvideQrCodeParserFactory();
  }
}
