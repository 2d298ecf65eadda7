/*
 * Registers AddGameViewModel with Dagger's multibinding. One module binds the instance into a map
 * keyed by a class-name string, and the other adds that same string to a set of keys.
 */
package com.belvador.chessscanner.feature_add_game.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddGameViewModel_HiltModules {
  private AddGameViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to a String-keyed map of ViewModel bindings under its fully qualified
     * class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel")
    public abstract ViewModel binds(AddGameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Must return exactly the StringKey used above, or set and map entries stop matching.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel";
    }
  }
}
