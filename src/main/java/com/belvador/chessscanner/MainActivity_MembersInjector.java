/*
 * Fills MainActivity's analytics field after the activity exists: create wraps a Provider, and
 * injectMembers pulls one AnalyticsHelper from it on each call and hands it to the static
 * injectAnalyticsHelper.
 */
package com.belvador.chessscanner;

import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public MainActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new MainActivity_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  public static void injectAnalyticsHelper(MainActivity instance,
      AnalyticsHelper analyticsHelper) {
    // Writes the field directly, so MainActivity's analyticsHelper must stay visible from this
    // package.
    instance.analyticsHelper = analyticsHelper;
  }
}
