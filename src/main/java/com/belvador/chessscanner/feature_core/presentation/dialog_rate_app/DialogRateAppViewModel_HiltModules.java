/*
 * Registers DialogRateAppViewModel with Dagger by its fully qualified class name. BindsModule adds
 * the instance to the ViewModel map under that key, and KeyModule contributes the same string to a
 * set.
 */
package com.belvador.chessscanner.feature_core.presentation.dialog_rate_app;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DialogRateAppViewModel_HiltModules {
  private DialogRateAppViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected view model to the ViewModel map with no new object. Its key must match
     * KeyModule's string character for character.
     */
    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_core.presentation.dialog_rate_app.DialogRateAppViewModel")
    public abstract ViewModel binds(DialogRateAppViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_core.presentation.dialog_rate_app.DialogRateAppViewModel";
    }
  }
}
