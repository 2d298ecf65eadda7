/*
 * Registers DialogGenerateInfoViewModel with Dagger's multibindings under its fully qualified
 * class name, with one entry in a ViewModel map and one entry in a String set. Renaming or moving
 * the class requires updating both string literals together.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DialogGenerateInfoViewModel_HiltModules {
  private DialogGenerateInfoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected view model into the String-keyed ViewModel map, using its fully qualified
     * class name as the key.
     */
    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogGenerateInfoViewModel")
    public abstract ViewModel binds(DialogGenerateInfoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the matching key to the String set; it must equal the StringKey literal above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogGenerateInfoViewModel";
    }
  }
}
