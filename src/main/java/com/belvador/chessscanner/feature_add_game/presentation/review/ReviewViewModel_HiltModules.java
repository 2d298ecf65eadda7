/*
 * Registers ReviewViewModel for Hilt: BindsModule puts it in a String-keyed ViewModel map, and
 * KeyModule puts the same key in a String set.
 */
package com.belvador.chessscanner.feature_add_game.presentation.review;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ReviewViewModel_HiltModules {
  private ReviewViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger only reads this abstract method's signature and annotations; the key must equal
     * KeyModule.provide()'s string, since the entries are paired by it.
     */
    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_add_game.presentation.review.ReviewViewModel")
    public abstract ViewModel binds(ReviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.belvador.chessscanner.feature_add_game.presentation.review.ReviewViewModel";
    }
  }
}
