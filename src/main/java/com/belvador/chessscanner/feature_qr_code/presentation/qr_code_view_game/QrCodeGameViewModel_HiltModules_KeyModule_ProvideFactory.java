/*
 * Adapts QrCodeGameViewModel_HiltModules.KeyModule.provide() to a Factory<String>. create returns
 * one instance, built lazily by the nested holder class on first access. provide throws
 * NullPointerException through checkNotNullFromProvides if the key comes back null.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QrCodeGameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static QrCodeGameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(QrCodeGameViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final QrCodeGameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QrCodeGameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
