/*
 * Registers TestViewModel with Hilt in two Dagger modules. BindsModule puts the view model into
 * the ViewModel map under its fully qualified class name, and KeyModule contributes that same name
 * to a string set.
 */
package com.belvador.chessscanner.feature_debug.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TestViewModel_HiltModules {
  private TestViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string in KeyModule.provide must stay identical, so that the set entry and
     * the map entry refer to the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_debug.presentation.TestViewModel")
    public abstract ViewModel binds(TestViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_debug.presentation.TestViewModel";
    }
  }
}
