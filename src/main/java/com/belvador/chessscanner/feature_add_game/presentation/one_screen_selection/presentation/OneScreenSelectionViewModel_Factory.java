/*
 * Builds OneScreenSelectionViewModel instances for dependency injection. The container supplies
 * one Provider per constructor dependency through the constructor or create(); each get() call
 * resolves all seven and passes them to newInstance, which calls the view model's constructor in
 * the same order. newInstance can also be called with dependencies already in hand, skipping the
 * providers.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation;

import com.belvador.chessscanner.StoreData;
import com.belvador.chessscanner.api.GenerateGameApi;
import com.belvador.chessscanner.api.GooglePlayApi;
import com.belvador.chessscanner.domain.service.LoggerService;
import com.belvador.chessscanner.domain.service.StringsResource;
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper;
import com.belvador.chessscanner.feature_core.domain.repository.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneScreenSelectionViewModel_Factory implements Factory<OneScreenSelectionViewModel> {
  /**
   * Each field holds a provider, not a value, so dependencies are resolved only when get() runs,
   * not when the factory is built.
   */
  private final Provider<GooglePlayApi> googlePlayApiProvider;

  private final Provider<GenerateGameApi> generateGameApiProvider;

  private final Provider<StoreData> storeDataProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<StringsResource> stringsResourceProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<LoggerService> loggerServiceProvider;

  public OneScreenSelectionViewModel_Factory(Provider<GooglePlayApi> googlePlayApiProvider,
      Provider<GenerateGameApi> generateGameApiProvider, Provider<StoreData> storeDataProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<StringsResource> stringsResourceProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<LoggerService> loggerServiceProvider) {
    this.googlePlayApiProvider = googlePlayApiProvider;
    this.generateGameApiProvider = generateGameApiProvider;
    this.storeDataProvider = storeDataProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.stringsResourceProvider = stringsResourceProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.loggerServiceProvider = loggerServiceProvider;
  }

  @Override
  public OneScreenSelectionViewModel get() {
    // Java evaluates these arguments left to right, so the providers run in field order,
    // GooglePlayApi first and LoggerService last; if one throws, the later ones are not called and
    // no view model is built. Each call asks every provider again, so whether view models share a
    // dependency depends on that provider's scope.
    return newInstance(googlePlayApiProvider.get(), generateGameApiProvider.get(), storeDataProvider.get(), profileRepositoryProvider.get(), stringsResourceProvider.get(), analyticsHelperProvider.get(), loggerServiceProvider.get());
  }

  public static OneScreenSelectionViewModel_Factory create(
      Provider<GooglePlayApi> googlePlayApiProvider,
      Provider<GenerateGameApi> generateGameApiProvider, Provider<StoreData> storeDataProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<StringsResource> stringsResourceProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<LoggerService> loggerServiceProvider) {
    return new OneScreenSelectionViewModel_Factory(googlePlayApiProvider, generateGameApiProvider, storeDataProvider, profileRepositoryProvider, stringsResourceProvider, analyticsHelperProvider, loggerServiceProvider);
  }

  /**
   * The seven parameter types all differ, so passing them in the wrong order fails to compile
   * rather than silently swapping dependencies.
   */
  public static OneScreenSelectionViewModel newInstance(GooglePlayApi googlePlayApi,
      GenerateGameApi generateGameApi, StoreData storeData,
      ProfileRepository profileRepository, StringsResource stringsResource,
      AnalyticsHelper analyticsHelper, LoggerService loggerService) {
    return new OneScreenSelectionViewModel(googlePlayApi, generateGameApi, storeData, profileRepository, stringsResource, analyticsHelper, loggerService);
  }
}
