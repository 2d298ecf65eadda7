/*
 * Exposes KeyModule's key string as a Factory; provide() adds a null check, and create() returns
 * one shared instance.
 */
package com.belvador.chessscanner.feature_add_game.presentation.metadata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddGameMetaDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddGameMetaDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException if the @Provides method returns null,
    // which a fixed literal never does.
    return Preconditions.checkNotNullFromProvides(AddGameMetaDataViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddGameMetaDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddGameMetaDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
