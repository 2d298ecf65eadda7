/*
 * Builds the AnalyticsHelper binding from a FirebaseAnalytics instance by delegating to
 * AppModule.INSTANCE.provideAnalyticsHelper. The FirebaseAnalytics provider is resolved only
 * inside get, so creating this factory does not touch analytics. The static method makes the
 * module call and rejects a null result.
 */
package com.belvador.chessscanner.core.di;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAnalyticsHelperFactory implements Factory<AnalyticsHelper> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AppModule_ProvideAnalyticsHelperFactory(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public AnalyticsHelper get() {
    return provideAnalyticsHelper(firebaseAnalyticsProvider.get());
  }

  public static AppModule_ProvideAnalyticsHelperFactory create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AppModule_ProvideAnalyticsHelperFactory(firebaseAnalyticsProvider);
  }

  /**
   * Can be called with an existing FirebaseAnalytics to skip the Provider layer.
   */
  public static AnalyticsHelper provideAnalyticsHelper(FirebaseAnalytics firebaseAnalytics) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAnalyticsHelper(firebaseAnalytics));
  }
}
