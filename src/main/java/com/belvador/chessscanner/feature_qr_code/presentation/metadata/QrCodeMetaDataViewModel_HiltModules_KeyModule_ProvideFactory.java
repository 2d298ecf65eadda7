/*
 * Turns QrCodeMetaDataViewModel_HiltModules.KeyModule.provide() into a Factory<String>. One
 * instance is shared through the nested holder class, which is created on first use of create.
 * provide fails with NullPointerException through checkNotNullFromProvides if the key is null.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.metadata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QrCodeMetaDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static QrCodeMetaDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(QrCodeMetaDataViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final QrCodeMetaDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new QrCodeMetaDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
