/*
 * Serves the key string from KeyModule.provide through a Dagger Factory, with one shared factory
 * instance and a null check on the result.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditMetaDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditMetaDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class loads only on first access, so the JVM creates the single instance lazily
    // and only once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditMetaDataViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditMetaDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditMetaDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
