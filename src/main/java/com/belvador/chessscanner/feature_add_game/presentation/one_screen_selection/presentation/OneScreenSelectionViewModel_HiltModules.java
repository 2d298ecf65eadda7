/*
 * Registers OneScreenSelectionViewModel for Hilt: BindsModule puts it in a String-keyed ViewModel
 * map, and KeyModule puts the same key in a String set.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OneScreenSelectionViewModel_HiltModules {
  private OneScreenSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This key is the class's full name and must equal the string KeyModule.provide() returns,
     * since the two entries are paired by it; a package move means updating both.
     */
    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel")
    public abstract ViewModel binds(OneScreenSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel";
    }
  }
}
