/*
 * Registers ChessViewModel with Dagger under its fully qualified class name. BindsModule adds the
 * instance to the ViewModel map under that key, and KeyModule adds the same string to a set.
 */
package com.belvador.chessscanner.feature_chess.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChessViewModel_HiltModules {
  private ChessViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the injected view model into the ViewModel map. The key must match KeyModule's string
     * exactly.
     */
    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_chess.presentation.ChessViewModel")
    public abstract ViewModel binds(ChessViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_chess.presentation.ChessViewModel";
    }
  }
}
