/*
 * Builds FirebaseAnalyticsHelper objects for Dagger. The factory keeps a Provider of
 * FirebaseAnalytics; each get() fetches an analytics object and passes it to newInstance, which
 * calls the helper constructor.
 */
package com.belvador.chessscanner.feature_analytics.domain;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseAnalyticsHelper_Factory implements Factory<FirebaseAnalyticsHelper> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public FirebaseAnalyticsHelper_Factory(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public FirebaseAnalyticsHelper get() {
    // A new helper is built on every call. Whether the FirebaseAnalytics inside it is shared
    // depends on the provider's scope.
    return newInstance(firebaseAnalyticsProvider.get());
  }

  public static FirebaseAnalyticsHelper_Factory create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new FirebaseAnalyticsHelper_Factory(firebaseAnalyticsProvider);
  }

  /**
   * Static, so the helper can be built from an existing FirebaseAnalytics without a Provider.
   */
  public static FirebaseAnalyticsHelper newInstance(FirebaseAnalytics firebaseAnalytics) {
    return new FirebaseAnalyticsHelper(firebaseAnalytics);
  }
}
