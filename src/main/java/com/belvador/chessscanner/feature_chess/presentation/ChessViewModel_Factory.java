/*
 * Builds ChessViewModel objects, which take no constructor arguments, through one shared factory.
 */
package com.belvador.chessscanner.feature_chess.presentation;

import dagger.internal.Factory;

public final class ChessViewModel_Factory implements Factory<ChessViewModel> {
  @Override
  public ChessViewModel get() {
    // The factory is a singleton, but each get() still returns a fresh view model.
    return newInstance();
  }

  public static ChessViewModel_Factory create() {
    // Returns the one instance that InstanceHolder creates lazily on first access.
    return InstanceHolder.INSTANCE;
  }

  public static ChessViewModel newInstance() {
    return new ChessViewModel();
  }

  private static final class InstanceHolder {
    private static final ChessViewModel_Factory INSTANCE = new ChessViewModel_Factory();
  }
}
