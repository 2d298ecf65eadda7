/*
 * Adapts KeyModule.provide to Dagger's Factory interface as a stateless singleton, so get returns
 * the same class-name string on every call.
 */
package com.belvador.chessscanner.feature_add_game.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddGameViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddGameViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the module returns null rather than passing null into the
   * set.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddGameViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized only on first access to INSTANCE, which gives one lazily
   * created instance without explicit locking.
   */
  private static final class InstanceHolder {
    private static final AddGameViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddGameViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
