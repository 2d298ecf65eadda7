/*
 * Registers SettingsViewModel with Dagger multibindings. BindsModule maps its fully qualified
 * class name to the ViewModel in a String-keyed map, and KeyModule contributes the same name to a
 * set of strings.
 */
package com.belvador.chessscanner.feature_settings.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_settings.presentation.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the StringKey above so both bindings name the same ViewModel.
      return "com.belvador.chessscanner.feature_settings.presentation.SettingsViewModel";
    }
  }
}
