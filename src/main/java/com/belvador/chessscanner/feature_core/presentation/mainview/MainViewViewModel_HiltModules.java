/*
 * Registers MainViewViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule adds the view model to a map of ViewModel bindings keyed by its fully qualified
 * class name, and KeyModule adds that same name to a set of strings.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewViewModel_HiltModules {
  private MainViewViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key must match the string returned by KeyModule.provide exactly, or the key set and
     * the binding map will disagree.
     */
    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_core.presentation.mainview.MainViewViewModel")
    public abstract ViewModel binds(MainViewViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_core.presentation.mainview.MainViewViewModel";
    }
  }
}
