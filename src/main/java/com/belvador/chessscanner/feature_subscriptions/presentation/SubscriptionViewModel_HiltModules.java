/*
 * Registers SubscriptionViewModel with Dagger multibindings. BindsModule maps the ViewModel under
 * its fully qualified class name in a String-keyed ViewModel map, and KeyModule adds that same
 * name to a set of strings.
 */
package com.belvador.chessscanner.feature_subscriptions.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SubscriptionViewModel_HiltModules {
  private SubscriptionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionViewModel")
    public abstract ViewModel binds(SubscriptionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey string on BindsModule.binds, since this text is the only link
      // between the two bindings.
      return "com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionViewModel";
    }
  }
}
