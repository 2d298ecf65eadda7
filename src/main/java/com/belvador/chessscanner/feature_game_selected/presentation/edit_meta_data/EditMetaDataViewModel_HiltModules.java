/*
 * Registers EditMetaDataViewModel in two Dagger multibindings, both keyed by its fully qualified
 * class name. BindsModule puts the view model into a map of ViewModel values, and KeyModule adds
 * the same name to a set of strings.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditMetaDataViewModel_HiltModules {
  private EditMetaDataViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data.EditMetaDataViewModel")
    public abstract ViewModel binds(EditMetaDataViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string matches the StringKey on binds, so the set entry and the map key name the same
      // view model.
      return "com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data.EditMetaDataViewModel";
    }
  }
}
