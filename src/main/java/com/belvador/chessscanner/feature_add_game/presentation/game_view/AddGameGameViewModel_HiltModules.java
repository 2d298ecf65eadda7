/*
 * Registers AddGameGameViewModel with Dagger's multibindings. BindsModule puts it into a
 * String-keyed ViewModel map, and KeyModule adds the same key string to a String set.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddGameGameViewModel_HiltModules {
  private AddGameGameViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the view model's fully qualified class name, so lookups must use that exact
     * string.
     */
    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_add_game.presentation.game_view.AddGameGameViewModel")
    public abstract ViewModel binds(AddGameGameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Duplicates the StringKey above; the two literals must stay identical for the set entry to
     * match the map entry.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_add_game.presentation.game_view.AddGameGameViewModel";
    }
  }
}
