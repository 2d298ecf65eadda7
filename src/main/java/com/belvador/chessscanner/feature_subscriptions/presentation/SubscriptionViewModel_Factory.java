/*
 * Dagger factory for SubscriptionViewModel, whose constructor takes no arguments. Because of that
 * the factory holds no providers, and create returns one shared instance from a lazily initialized
 * holder class, while get builds a new ViewModel on each call.
 */
package com.belvador.chessscanner.feature_subscriptions.presentation;

import dagger.internal.Factory;

public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
  @Override
  public SubscriptionViewModel get() {
    return newInstance();
  }

  public static SubscriptionViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionViewModel newInstance() {
    return new SubscriptionViewModel();
  }

  private static final class InstanceHolder {
    private static final SubscriptionViewModel_Factory INSTANCE = new SubscriptionViewModel_Factory();
  }
}
