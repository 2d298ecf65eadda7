/*
 * Gives Dagger KeyModule's class-name string through one shared factory object.
 */
package com.belvador.chessscanner.feature_chess.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChessViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChessViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder only on first access, so a single instance is created
    // thread-safely without locks.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, since a @Provides value may not be null here.
    return Preconditions.checkNotNullFromProvides(ChessViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChessViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChessViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
