/*
 * Registers QrCodeMetaDataViewModel for lookup by name. BindsModule places it in the map of
 * ViewModel under its fully qualified class name, and KeyModule adds the identical name to a set
 * of strings. Moving or renaming the class means updating both literals.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.metadata;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class QrCodeMetaDataViewModel_HiltModules {
  private QrCodeMetaDataViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_qr_code.presentation.metadata.QrCodeMetaDataViewModel")
    public abstract ViewModel binds(QrCodeMetaDataViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_qr_code.presentation.metadata.QrCodeMetaDataViewModel";
    }
  }
}
