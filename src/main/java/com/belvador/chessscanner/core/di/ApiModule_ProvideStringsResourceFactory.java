/*
 * Wraps a Context into the StringsResource binding by delegating to
 * ApiModule.INSTANCE.provideStringsResource. get resolves the Context provider each time, and the
 * static method null-checks the module's result.
 */
package com.belvador.chessscanner.core.di;

import android.content.Context;

import com.belvador.chessscanner.domain.service.StringsResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideStringsResourceFactory implements Factory<StringsResource> {
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideStringsResourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StringsResource get() {
    return provideStringsResource(contextProvider.get());
  }

  public static ApiModule_ProvideStringsResourceFactory create(
      Provider<Context> contextProvider) {
    return new ApiModule_ProvideStringsResourceFactory(contextProvider);
  }

  /**
   * Static entry point for callers that already hold a Context and need no Provider.
   */
  public static StringsResource provideStringsResource(Context context) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideStringsResource(context));
  }
}
