/*
 * Registers HelpDrawerViewModel for Hilt: BindsModule puts it in a String-keyed ViewModel map, and
 * KeyModule puts the same key in a String set.
 */
package com.belvador.chessscanner.feature_add_game.presentation.help;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HelpDrawerViewModel_HiltModules {
  private HelpDrawerViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string KeyModule.provide() returns must stay identical, since the map entry
     * and the set entry are paired by it.
     */
    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_add_game.presentation.help.HelpDrawerViewModel")
    public abstract ViewModel binds(HelpDrawerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_add_game.presentation.help.HelpDrawerViewModel";
    }
  }
}
