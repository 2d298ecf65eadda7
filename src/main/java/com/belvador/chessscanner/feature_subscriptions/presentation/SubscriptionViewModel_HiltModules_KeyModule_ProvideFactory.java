/*
 * Supplies the SubscriptionViewModel class-name string to Dagger by delegating to
 * SubscriptionViewModel_HiltModules.KeyModule.provide. The factory is stateless, so create returns
 * a single instance kept in a holder class that is built on first use.
 */
package com.belvador.chessscanner.feature_subscriptions.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws instead of returning if the module method produced null.
    return Preconditions.checkNotNullFromProvides(SubscriptionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
