/*
 * Makes QrCodeGameViewModel findable by name. BindsModule binds it into the ViewModel map keyed by
 * its fully qualified class name, and KeyModule adds the same name to a string set. Both literals
 * must match each other and the class's actual package and name.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class QrCodeGameViewModel_HiltModules {
  private QrCodeGameViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game.QrCodeGameViewModel")
    public abstract ViewModel binds(QrCodeGameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game.QrCodeGameViewModel";
    }
  }
}
