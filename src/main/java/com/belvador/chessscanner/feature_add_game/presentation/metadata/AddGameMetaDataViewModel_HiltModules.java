/*
 * Registers AddGameMetaDataViewModel for Hilt: BindsModule puts it in a String-keyed ViewModel
 * map, and KeyModule puts the same key in a String set.
 */
package com.belvador.chessscanner.feature_add_game.presentation.metadata;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddGameMetaDataViewModel_HiltModules {
  private AddGameMetaDataViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Must match KeyModule.provide() exactly, since the map and set entries are paired by this
     * key; moving or renaming the class means updating both strings.
     */
    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_add_game.presentation.metadata.AddGameMetaDataViewModel")
    public abstract ViewModel binds(AddGameMetaDataViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_add_game.presentation.metadata.AddGameMetaDataViewModel";
    }
  }
}
