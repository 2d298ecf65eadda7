/*
 * Registers GlobalViewModel with Hilt through two Dagger modules: BindsModule maps its class name
 * to the view model, and KeyModule adds that name to a key set.
 */
package com.belvador.chessscanner.core;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GlobalViewModel_HiltModules {
  private GlobalViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.core.GlobalViewModel")
    public abstract ViewModel binds(GlobalViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Must equal the StringKey on binds, so the set key matches the map entry.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.core.GlobalViewModel";
    }
  }
}
