/*
 * Provides a VoiceToTextListener built from a Context. get fetches the Context from the provider
 * at call time and delegates the construction to AppModule.INSTANCE. A null listener from the
 * module surfaces as a NullPointerException.
 */
package com.belvador.chessscanner.core.di;

import android.content.Context;

import com.belvador.chessscanner.feature_add_game.domain.services.VoiceToTextListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideVoiceToTextListenerFactory implements Factory<VoiceToTextListener> {
  /**
   * The factory keeps only this provider, never a Context itself, and reads it on each get call.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideVoiceToTextListenerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VoiceToTextListener get() {
    return provideVoiceToTextListener(contextProvider.get());
  }

  public static AppModule_ProvideVoiceToTextListenerFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideVoiceToTextListenerFactory(contextProvider);
  }

  public static VoiceToTextListener provideVoiceToTextListener(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideVoiceToTextListener(context));
  }
}
