/*
 * Binds QrCodeViewModel into the string-keyed ViewModel map and adds its class name to a string
 * set, so the view model can be found by name. The @StringKey value and the string returned by
 * provide() are the same literal and must change together.
 */
package com.belvador.chessscanner.feature_qr_code;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class QrCodeViewModel_HiltModules {
  private QrCodeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_qr_code.QrCodeViewModel")
    public abstract ViewModel binds(QrCodeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_qr_code.QrCodeViewModel";
    }
  }
}
