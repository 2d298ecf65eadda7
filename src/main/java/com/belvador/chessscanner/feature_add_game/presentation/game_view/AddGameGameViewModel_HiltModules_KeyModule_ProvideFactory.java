/*
 * Wraps AddGameGameViewModel_HiltModules.KeyModule.provide as a Dagger Factory. It keeps no state
 * and shares one lazily created instance.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddGameGameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddGameGameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Rejects a null from the module method with an exception instead of letting it reach the
   * multibound set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddGameGameViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class-initialization of this holder creates INSTANCE on first use of create.
   */
  private static final class InstanceHolder {
    private static final AddGameGameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddGameGameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
