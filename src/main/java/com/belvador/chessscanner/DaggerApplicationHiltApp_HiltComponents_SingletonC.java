/*
 * Builds and wires the app's object graph with Dagger Hilt. A singleton container is created from
 * an ApplicationContextModule and hands out builders for nested containers: activity-retained,
 * activity, fragment, view, view-with-fragment, service and view-model. Singleton services are
 * created lazily through one id-switching provider and cached, so each is built at most once per
 * container; nested containers reach them through a shared SingletonCImpl reference. An activity
 * container injects MainActivity and supplies view-model keys plus a view-model builder, and each
 * view-model container maps 27 class-name keys to providers that construct fresh view models.
 * Containers must be built outward-in: singleton, then retained, then activity, then fragment,
 * view or view-model.
 */
package com.belvador.chessscanner;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.cash.sqldelight.db.SqlDriver;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belvador.chessscanner.api.GameApi;
import com.belvador.chessscanner.api.GenerateGameApi;
import com.belvador.chessscanner.api.GooglePlayApi;
import com.belvador.chessscanner.core.GlobalViewModel;
import com.belvador.chessscanner.core.GlobalViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.core.di.ApiModule_ProvideGameApiV2Factory;
import com.belvador.chessscanner.core.di.ApiModule_ProvideGenerateGameApiFactory;
import com.belvador.chessscanner.core.di.ApiModule_ProvideGooglePlayApiFactory;
import com.belvador.chessscanner.core.di.ApiModule_ProvideSharedProfileRepositoryFactory;
import com.belvador.chessscanner.core.di.ApiModule_ProvideStringsResourceFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideAnalyticsHelperFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideBillingAdapterFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideDatabaseNewFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideFileSystemServiceFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideFirebaseAnalyticsFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideGameBitmapCreatorServiceFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideGameRepositoryNewFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideLoggerServiceFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideMaintenanceWorkRepositoryFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideProfileRepositoryFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideQrCodeParserFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideShareLinkGeneratorFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideSharedPreferencesFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideSheetLayoutRepositoryNewFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideSqlDriverNewFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideStoreDataFactory;
import com.belvador.chessscanner.core.di.AppModule_ProvideTournamentRepositoryNewFactory;
import com.belvador.chessscanner.core.di.UseCaseModule_ProvideUseCaseAddGameFactory;
import com.belvador.chessscanner.core.di.UseCaseModule_ProvideUseCaseAddTournamentFactory;
import com.belvador.chessscanner.core.di.UseCaseModule_ProvideUseCaseDeleteGameFactory;
import com.belvador.chessscanner.core.di.UseCaseModule_ProvideUseCaseDeleteTournamentFactory;
import com.belvador.chessscanner.core.di.UseCaseModule_ProvideUseCaseExportPgnFactory;
import com.belvador.chessscanner.core.di.UseCaseModule_ProvideUseCaseUpdateGameMetaDataFactory;
import com.belvador.chessscanner.core.di.UseCaseModule_ProvideUseCaseUpdateTournamentFactory;
import com.belvador.chessscanner.database.ChessScannerDatabase;
import com.belvador.chessscanner.domain.repository.GameRepository;
import com.belvador.chessscanner.domain.repository.SharedProfileRepository;
import com.belvador.chessscanner.domain.repository.SheetLayoutRepository;
import com.belvador.chessscanner.domain.repository.TournamentRepository;
import com.belvador.chessscanner.domain.service.FileSystemService;
import com.belvador.chessscanner.domain.service.LoggerService;
import com.belvador.chessscanner.domain.service.StringsResource;
import com.belvador.chessscanner.feature_add_game.domain.use_cases.UseCaseAddGame;
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel;
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_add_game.presentation.game_view.AddGameGameViewModel;
import com.belvador.chessscanner.feature_add_game.presentation.game_view.AddGameGameViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogGenerateInfoViewModel;
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogGenerateInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_add_game.presentation.help.HelpDrawerViewModel;
import com.belvador.chessscanner.feature_add_game.presentation.help.HelpDrawerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_add_game.presentation.metadata.AddGameMetaDataViewModel;
import com.belvador.chessscanner.feature_add_game.presentation.metadata.AddGameMetaDataViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel;
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_add_game.presentation.review.ReviewViewModel;
import com.belvador.chessscanner.feature_add_game.presentation.review.ReviewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_add_game.presentation.tournament_selection.TournamentSelectionViewModel;
import com.belvador.chessscanner.feature_add_game.presentation.tournament_selection.TournamentSelectionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_add_tournament.domain.use_cases.UseCaseAddTournament;
import com.belvador.chessscanner.feature_add_tournament.presentation.AddTournamentViewModel;
import com.belvador.chessscanner.feature_add_tournament.presentation.AddTournamentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper;
import com.belvador.chessscanner.feature_chess.domain.services.GameBitmapCreatorService;
import com.belvador.chessscanner.feature_chess.presentation.ChessViewModel;
import com.belvador.chessscanner.feature_chess.presentation.ChessViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_core.domain.repository.MaintenanceWorkRepository;
import com.belvador.chessscanner.feature_core.domain.repository.ProfileRepository;
import com.belvador.chessscanner.feature_core.domain.use_cases.UseCaseExportPgn;
import com.belvador.chessscanner.feature_core.presentation.dialog_rate_app.DialogRateAppViewModel;
import com.belvador.chessscanner.feature_core.presentation.dialog_rate_app.DialogRateAppViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_core.presentation.mainview.MainViewViewModel;
import com.belvador.chessscanner.feature_core.presentation.mainview.MainViewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_debug.presentation.TestViewModel;
import com.belvador.chessscanner.feature_debug.presentation.TestViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_game_selected.domain.use_cases.UseCaseDeleteGame;
import com.belvador.chessscanner.feature_game_selected.domain.use_cases.UseCaseUpdateGameMetaData;
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel;
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data.EditMetaDataViewModel;
import com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data.EditMetaDataViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament.EditTournamentViewModel;
import com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament.EditTournamentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view.GameEditViewViewModel;
import com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view.GameEditViewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_game_selected.presentation.game_view.GameViewViewModel;
import com.belvador.chessscanner.feature_game_selected.presentation.game_view.GameViewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_game_selected.presentation.gamedataview.GameDataViewViewModel;
import com.belvador.chessscanner.feature_game_selected.presentation.gamedataview.GameDataViewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_qr_code.QrCodeViewModel;
import com.belvador.chessscanner.feature_qr_code.QrCodeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_qr_code.domain.services.QrCodeParser;
import com.belvador.chessscanner.feature_qr_code.domain.services.ShareLinkGenerator;
import com.belvador.chessscanner.feature_qr_code.presentation.metadata.QrCodeMetaDataViewModel;
import com.belvador.chessscanner.feature_qr_code.presentation.metadata.QrCodeMetaDataViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game.QrCodeGameViewModel;
import com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game.QrCodeGameViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection.QrCodeTournamentSelectionViewModel;
import com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection.QrCodeTournamentSelectionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_settings.presentation.SettingsViewModel;
import com.belvador.chessscanner.feature_settings.presentation.SettingsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_subscriptions.data.BillingAdapter;
import com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionViewModel;
import com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.belvador.chessscanner.feature_tournament_selected.domain.use_cases.UseCaseDeleteTournament;
import com.belvador.chessscanner.feature_tournament_selected.domain.use_cases.UseCaseUpdateTournamentData;
import com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected.TournamentSelectedViewModel;
import com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected.TournamentSelectedViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds only static nested classes and a static entry point; the outer type itself is never
 * instantiated, which the private constructor below enforces. All state lives in the nested
 * container implementations, which keep references up the chain (view-model to retained to
 * singleton, fragment to activity to retained to singleton) but never down, so a parent container
 * never holds its children.
 */
public final class DaggerApplicationHiltApp_HiltComponents_SingletonC {
    private DaggerApplicationHiltApp_HiltComponents_SingletonC() {
    }

    /**
     * Entry point for creating the application-wide container; the returned Builder must receive
     * an ApplicationContextModule before build() is called, otherwise build() fails. Each call
     * yields a separate builder, and each build() a separate SingletonCImpl with its own cached
     * services, so the application should build and keep exactly one.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the one required module for the singleton container. The field starts as null and
     * build() refuses to proceed while it is still null, so the setter must be called first.
     */
    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        /**
         * Rejects a null module immediately through Preconditions.checkNotNull, so a null argument
         * fails at the setter rather than later inside build(). Returns this so calls can be
         * chained, for example builder().applicationContextModule(m).build().
         */
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public ApplicationHiltApp_HiltComponents.SingletonC build() {
            // Fails with a descriptive error naming ApplicationContextModule if the setter was
            // never called; without this check the container would be built with a null module and
            // fail only when the first context-dependent service is requested.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new SingletonCImpl(applicationContextModule);
        }
    }

    /**
     * Application-wide container: it owns one cached provider for each of 29 singleton services
     * and acts as the root that every other container points back to. Construction only wires
     * providers; no service is created until something calls get() on one of them.
     */
    private static final class SingletonCImpl extends ApplicationHiltApp_HiltComponents.SingletonC {
        /**
         * Kept so SharedPreferences, StringsResource, FileSystemService, GameBitmapCreatorService,
         * BillingAdapter and SqlDriver can obtain the application Context or Application from it
         * at creation time.
         */
        private final ApplicationContextModule applicationContextModule;

        /**
         * Self-reference handed to every SwitchingProvider and child builder, so they can read the
         * provider fields below.
         */
        private final SingletonCImpl singletonCImpl = this;

        /**
         * Each provider field below is assigned once in initialize() and then read by
         * SwitchingProvider.get() and by child containers; because all are wrapped by DoubleCheck,
         * repeated get() calls on one field return the same instance for the life of this
         * container.
         */
        private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

        private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

        private Provider<SharedPreferences> provideSharedPreferencesProvider;

        private Provider<ProfileRepository> provideProfileRepositoryProvider;

        /**
         * StoreData lives in this same package, which is why it has no import; it depends on both
         * SharedPreferences and ProfileRepository, see case 2.
         */
        private Provider<StoreData> provideStoreDataProvider;

        private Provider<SharedProfileRepository> provideSharedProfileRepositoryProvider;

        private Provider<LoggerService> provideLoggerServiceProvider;

        private Provider<StringsResource> provideStringsResourceProvider;

        private Provider<GameApi> provideGameApiV2Provider;

        private Provider<GenerateGameApi> provideGenerateGameApiProvider;

        /**
         * The SQL driver feeds the database (case 11), which in turn feeds the game, tournament
         * and sheet-layout repositories, so the first request for any of those repositories opens
         * the driver.
         */
        private Provider<SqlDriver> provideSqlDriverNewProvider;

        private Provider<ChessScannerDatabase> provideDatabaseNewProvider;

        private Provider<FileSystemService> provideFileSystemServiceProvider;

        private Provider<GameRepository> provideGameRepositoryNewProvider;

        private Provider<TournamentRepository> provideTournamentRepositoryNewProvider;

        private Provider<UseCaseAddTournament> provideUseCaseAddTournamentProvider;

        private Provider<UseCaseExportPgn> provideUseCaseExportPgnProvider;

        private Provider<UseCaseDeleteGame> provideUseCaseDeleteGameProvider;

        private Provider<ShareLinkGenerator> provideShareLinkGeneratorProvider;

        private Provider<GameBitmapCreatorService> provideGameBitmapCreatorServiceProvider;

        private Provider<UseCaseUpdateGameMetaData> provideUseCaseUpdateGameMetaDataProvider;

        private Provider<SheetLayoutRepository> provideSheetLayoutRepositoryNewProvider;

        private Provider<MaintenanceWorkRepository> provideMaintenanceWorkRepositoryProvider;

        private Provider<GooglePlayApi> provideGooglePlayApiProvider;

        private Provider<BillingAdapter> provideBillingAdapterProvider;

        private Provider<UseCaseAddGame> provideUseCaseAddGameProvider;

        private Provider<QrCodeParser> provideQrCodeParserProvider;

        private Provider<UseCaseUpdateTournamentData> provideUseCaseUpdateTournamentProvider;

        private Provider<UseCaseDeleteTournament> provideUseCaseDeleteTournamentProvider;

        /**
         * Stores the module before calling initialize(), although initialize() itself only wires
         * providers; the module is read later, when a context-dependent SwitchingProvider case
         * runs.
         */
        private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
            this.applicationContextModule = applicationContextModuleParam;
            initialize(applicationContextModuleParam);

        }

        /**
         * Wraps each SwitchingProvider in DoubleCheck.provider, which creates the value on the
         * first get() under a lock and caches it, so each singleton is built at most once even
         * with concurrent callers. The assignment order here does not matter for correctness,
         * because SwitchingProvider reads sibling fields only inside get(); what matters is that
         * every field is assigned before any get() runs, which holds because this is called from
         * the constructor.
         */
        private void initialize(final ApplicationContextModule applicationContextModuleParam) {
            // Ids do not follow field order: FirebaseAnalytics is id 1 and AnalyticsHelper id 0,
            // because each id simply selects a case in SwitchingProvider.get(). A new binding
            // needs a new unused id, a matching case, and a field assignment here; reusing an id
            // would make two fields build the same object type under different casts.
            this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAnalytics>(singletonCImpl, 1));
            this.provideAnalyticsHelperProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsHelper>(singletonCImpl, 0));
            this.provideSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 3));
            this.provideProfileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ProfileRepository>(singletonCImpl, 4));
            // StoreData (id 2) is assigned after its dependencies SharedPreferences (3) and
            // ProfileRepository (4); requesting it first builds SharedPreferences once, then
            // ProfileRepository, which reuses the already cached SharedPreferences.
            this.provideStoreDataProvider = DoubleCheck.provider(new SwitchingProvider<StoreData>(singletonCImpl, 2));
            this.provideSharedProfileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SharedProfileRepository>(singletonCImpl, 6));
            this.provideLoggerServiceProvider = DoubleCheck.provider(new SwitchingProvider<LoggerService>(singletonCImpl, 7));
            this.provideStringsResourceProvider = DoubleCheck.provider(new SwitchingProvider<StringsResource>(singletonCImpl, 8));
            // The game API (id 5) needs SharedProfileRepository, LoggerService and
            // StringsResource, all assigned just above; GenerateGameApi (id 9) takes the same
            // three and therefore shares those cached instances rather than getting its own.
            this.provideGameApiV2Provider = DoubleCheck.provider(new SwitchingProvider<GameApi>(singletonCImpl, 5));
            this.provideGenerateGameApiProvider = DoubleCheck.provider(new SwitchingProvider<GenerateGameApi>(singletonCImpl, 9));
            this.provideSqlDriverNewProvider = DoubleCheck.provider(new SwitchingProvider<SqlDriver>(singletonCImpl, 12));
            this.provideDatabaseNewProvider = DoubleCheck.provider(new SwitchingProvider<ChessScannerDatabase>(singletonCImpl, 11));
            this.provideFileSystemServiceProvider = DoubleCheck.provider(new SwitchingProvider<FileSystemService>(singletonCImpl, 13));
            // GameRepository (id 10) pulls in the database (11), which pulls in the SQL driver
            // (12), plus FileSystemService (13) and LoggerService (7); a first call to this field
            // can therefore create up to four objects, while later calls create none.
            this.provideGameRepositoryNewProvider = DoubleCheck.provider(new SwitchingProvider<GameRepository>(singletonCImpl, 10));
            this.provideTournamentRepositoryNewProvider = DoubleCheck.provider(new SwitchingProvider<TournamentRepository>(singletonCImpl, 14));
            this.provideUseCaseAddTournamentProvider = DoubleCheck.provider(new SwitchingProvider<UseCaseAddTournament>(singletonCImpl, 15));
            this.provideUseCaseExportPgnProvider = DoubleCheck.provider(new SwitchingProvider<UseCaseExportPgn>(singletonCImpl, 16));
            this.provideUseCaseDeleteGameProvider = DoubleCheck.provider(new SwitchingProvider<UseCaseDeleteGame>(singletonCImpl, 17));
            this.provideShareLinkGeneratorProvider = DoubleCheck.provider(new SwitchingProvider<ShareLinkGenerator>(singletonCImpl, 18));
            this.provideGameBitmapCreatorServiceProvider = DoubleCheck.provider(new SwitchingProvider<GameBitmapCreatorService>(singletonCImpl, 19));
            this.provideUseCaseUpdateGameMetaDataProvider = DoubleCheck.provider(new SwitchingProvider<UseCaseUpdateGameMetaData>(singletonCImpl, 20));
            this.provideSheetLayoutRepositoryNewProvider = DoubleCheck.provider(new SwitchingProvider<SheetLayoutRepository>(singletonCImpl, 21));
            this.provideMaintenanceWorkRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MaintenanceWorkRepository>(singletonCImpl, 22));
            // GooglePlayApi (id 24) is assigned before BillingAdapter (id 23) because the billing
            // adapter's case reads it, along with StoreData and the application context.
            this.provideGooglePlayApiProvider = DoubleCheck.provider(new SwitchingProvider<GooglePlayApi>(singletonCImpl, 24));
            this.provideBillingAdapterProvider = DoubleCheck.provider(new SwitchingProvider<BillingAdapter>(singletonCImpl, 23));
            this.provideUseCaseAddGameProvider = DoubleCheck.provider(new SwitchingProvider<UseCaseAddGame>(singletonCImpl, 25));
            this.provideQrCodeParserProvider = DoubleCheck.provider(new SwitchingProvider<QrCodeParser>(singletonCImpl, 26));
            this.provideUseCaseUpdateTournamentProvider = DoubleCheck.provider(new SwitchingProvider<UseCaseUpdateTournamentData>(singletonCImpl, 27));
            this.provideUseCaseDeleteTournamentProvider = DoubleCheck.provider(new SwitchingProvider<UseCaseDeleteTournament>(singletonCImpl, 28));
        }

        /**
         * Nothing is injected into the application instance; the method body is empty, so calling
         * it has no effect.
         */
        @Override
        public void injectApplicationHiltApp(ApplicationHiltApp applicationHiltApp) {
        }

        /**
         * Returns an empty set, meaning no value was contributed for the fragment getContext flag,
         * so the Hilt library falls back to its default behaviour for fragment contexts.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.<Boolean>of();
        }

        /**
         * Returns a fresh builder on each call; each built retained container gets its own
         * ActivityRetainedLifecycle but shares this singleton's services.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        /**
         * Service containers are built directly from the singleton, with no activity in between,
         * so services see only singleton-level bindings.
         */
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(singletonCImpl);
        }

        /**
         * One provider class serves all 29 singleton bindings, choosing what to build by its
         * integer id, so the container needs one class rather than one per binding. Dependencies
         * are read from singletonCImpl's cached fields at the time get() runs, which is why those
         * fields must all exist before the first call.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            /**
             * Fixed at construction; valid values are 0 through 28, matching the cases below.
             */
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            /**
             * The unchecked cast is sound only if the id passed at construction matches the type
             * parameter chosen in initialize(); a mismatch would not fail here but later, as a
             * ClassCastException where the caller uses the result.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: // com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
                    // Asks the FirebaseAnalytics field for its cached instance, so the analytics
                    // helper and any other user of FirebaseAnalytics share one object; on a first
                    // call this also creates the FirebaseAnalytics instance through case 1.
                    return (T) AppModule_ProvideAnalyticsHelperFactory.provideAnalyticsHelper(singletonCImpl.provideFirebaseAnalyticsProvider.get());

                    case 1: // com.google.firebase.analytics.FirebaseAnalytics
                    // Takes no arguments from the container, so the module factory obtains the
                    // FirebaseAnalytics instance on its own.
                    return (T) AppModule_ProvideFirebaseAnalyticsFactory.provideFirebaseAnalytics();

                    case 2: // com.belvador.chessscanner.StoreData
                    // Both dependencies go through cached providers; ProfileRepository itself
                    // reads the same SharedPreferences provider, so StoreData and
                    // ProfileRepository end up holding the same preferences object.
                    return (T) AppModule_ProvideStoreDataFactory.provideStoreData(singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideProfileRepositoryProvider.get());

                    case 3: // android.content.SharedPreferences
                    // Context comes from the stored module each time this case runs, but because
                    // the outer DoubleCheck caches the result, this case runs at most once.
                    return (T) AppModule_ProvideSharedPreferencesFactory.provideSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 4: // com.belvador.chessscanner.feature_core.domain.repository.ProfileRepository
                    // Shares the cached SharedPreferences with StoreData and
                    // SharedProfileRepository (case 6).
                    return (T) AppModule_ProvideProfileRepositoryFactory.provideProfileRepository(singletonCImpl.provideSharedPreferencesProvider.get());

                    case 5: // com.belvador.chessscanner.api.GameApi
                    // Builds the game API from three cached singletons; if any of them fails to
                    // construct, the exception propagates out of this get() and nothing is cached,
                    // so a later get() will try again.
                    return (T) ApiModule_ProvideGameApiV2Factory.provideGameApiV2(singletonCImpl.provideSharedProfileRepositoryProvider.get(), singletonCImpl.provideLoggerServiceProvider.get(), singletonCImpl.provideStringsResourceProvider.get());

                    case 6: // com.belvador.chessscanner.domain.repository.SharedProfileRepository
                    return (T) ApiModule_ProvideSharedProfileRepositoryFactory.provideSharedProfileRepository(singletonCImpl.provideSharedPreferencesProvider.get());

                    case 7: // com.belvador.chessscanner.domain.service.LoggerService
                    return (T) AppModule_ProvideLoggerServiceFactory.provideLoggerService();

                    case 8: // com.belvador.chessscanner.domain.service.StringsResource
                    // Uses the plain Context from the module, while the SQL driver in case 12 uses
                    // the Application object instead.
                    return (T) ApiModule_ProvideStringsResourceFactory.provideStringsResource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 9: // com.belvador.chessscanner.api.GenerateGameApi
                    return (T) ApiModule_ProvideGenerateGameApiFactory.provideGenerateGameApi(singletonCImpl.provideSharedProfileRepositoryProvider.get(), singletonCImpl.provideLoggerServiceProvider.get(), singletonCImpl.provideStringsResourceProvider.get());

                    case 10: // com.belvador.chessscanner.domain.repository.GameRepository
                    // Argument order must match the module method's parameters: database, file
                    // system service, then logger.
                    return (T) AppModule_ProvideGameRepositoryNewFactory.provideGameRepositoryNew(singletonCImpl.provideDatabaseNewProvider.get(), singletonCImpl.provideFileSystemServiceProvider.get(), singletonCImpl.provideLoggerServiceProvider.get());

                    case 11: // com.belvador.chessscanner.database.ChessScannerDatabase
                    // Receives the cached driver, so every repository that asks for the database
                    // shares one driver underneath.
                    return (T) AppModule_ProvideDatabaseNewFactory.provideDatabaseNew(singletonCImpl.provideSqlDriverNewProvider.get());

                    case 12: // app.cash.sqldelight.db.SqlDriver
                    // The only case that asks the module for the Application rather than a
                    // Context.
                    return (T) AppModule_ProvideSqlDriverNewFactory.provideSqlDriverNew(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

                    case 13: // com.belvador.chessscanner.domain.service.FileSystemService
                    return (T) AppModule_ProvideFileSystemServiceFactory.provideFileSystemService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 14: // com.belvador.chessscanner.domain.repository.TournamentRepository
                    // Tournament data shares the same database instance as game data through the
                    // cached database provider.
                    return (T) AppModule_ProvideTournamentRepositoryNewFactory.provideTournamentRepositoryNew(singletonCImpl.provideDatabaseNewProvider.get());

                    case 15: // com.belvador.chessscanner.feature_add_tournament.domain.use_cases.UseCaseAddTournament
                    return (T) UseCaseModule_ProvideUseCaseAddTournamentFactory.provideUseCaseAddTournament(singletonCImpl.provideTournamentRepositoryNewProvider.get());

                    case 16: // com.belvador.chessscanner.feature_core.domain.use_cases.UseCaseExportPgn
                    // Created without dependencies, yet still cached as a singleton by the
                    // DoubleCheck wrapper.
                    return (T) UseCaseModule_ProvideUseCaseExportPgnFactory.provideUseCaseExportPgn();

                    case 17: // com.belvador.chessscanner.feature_game_selected.domain.use_cases.UseCaseDeleteGame
                    // Game deletion receives both repositories, as do case 20 (metadata update),
                    // case 25 (add game) and case 28 (tournament deletion); all four get the same
                    // two cached repository instances.
                    return (T) UseCaseModule_ProvideUseCaseDeleteGameFactory.provideUseCaseDeleteGame(singletonCImpl.provideGameRepositoryNewProvider.get(), singletonCImpl.provideTournamentRepositoryNewProvider.get());

                    case 18: // com.belvador.chessscanner.feature_qr_code.domain.services.ShareLinkGenerator
                    return (T) AppModule_ProvideShareLinkGeneratorFactory.provideShareLinkGenerator(singletonCImpl.provideLoggerServiceProvider.get());

                    case 19: // com.belvador.chessscanner.feature_chess.domain.services.GameBitmapCreatorService
                    // Built from the context alone; shared by GameSelectedViewModel,
                    // MainViewViewModel and ReviewViewModel through the cached field.
                    return (T) AppModule_ProvideGameBitmapCreatorServiceFactory.provideGameBitmapCreatorService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 20: // com.belvador.chessscanner.feature_game_selected.domain.use_cases.UseCaseUpdateGameMetaData
                    return (T) UseCaseModule_ProvideUseCaseUpdateGameMetaDataFactory.provideUseCaseUpdateGameMetaData(singletonCImpl.provideGameRepositoryNewProvider.get(), singletonCImpl.provideTournamentRepositoryNewProvider.get());

                    case 21: // com.belvador.chessscanner.domain.repository.SheetLayoutRepository
                    return (T) AppModule_ProvideSheetLayoutRepositoryNewFactory.provideSheetLayoutRepositoryNew(singletonCImpl.provideDatabaseNewProvider.get());

                    case 22: // com.belvador.chessscanner.feature_core.domain.repository.MaintenanceWorkRepository
                    return (T) AppModule_ProvideMaintenanceWorkRepositoryFactory.provideMaintenanceWorkRepository();

                    case 23: // com.belvador.chessscanner.feature_subscriptions.data.BillingAdapter
                    // Needs the context plus StoreData and GooglePlayApi; a first request can
                    // cascade into SharedPreferences, ProfileRepository and
                    // SharedProfileRepository creation before the adapter itself is made.
                    return (T) AppModule_ProvideBillingAdapterFactory.provideBillingAdapter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideStoreDataProvider.get(), singletonCImpl.provideGooglePlayApiProvider.get());

                    case 24: // com.belvador.chessscanner.api.GooglePlayApi
                    return (T) ApiModule_ProvideGooglePlayApiFactory.provideGooglePlayApi(singletonCImpl.provideSharedProfileRepositoryProvider.get());

                    case 25: // com.belvador.chessscanner.feature_add_game.domain.use_cases.UseCaseAddGame
                    return (T) UseCaseModule_ProvideUseCaseAddGameFactory.provideUseCaseAddGame(singletonCImpl.provideGameRepositoryNewProvider.get(), singletonCImpl.provideTournamentRepositoryNewProvider.get());

                    case 26: // com.belvador.chessscanner.feature_qr_code.domain.services.QrCodeParser
                    return (T) AppModule_ProvideQrCodeParserFactory.provideQrCodeParser();

                    case 27: // com.belvador.chessscanner.feature_tournament_selected.domain.use_cases.UseCaseUpdateTournamentData
                    // Only the tournament repository is needed for updates, unlike deletion in
                    // case 28, which also takes the game repository.
                    return (T) UseCaseModule_ProvideUseCaseUpdateTournamentFactory.provideUseCaseUpdateTournament(singletonCImpl.provideTournamentRepositoryNewProvider.get());

                    case 28: // com.belvador.chessscanner.feature_tournament_selected.domain.use_cases.UseCaseDeleteTournament
                    return (T) UseCaseModule_ProvideUseCaseDeleteTournamentFactory.provideUseCaseDeleteTournament(singletonCImpl.provideGameRepositoryNewProvider.get(), singletonCImpl.provideTournamentRepositoryNewProvider.get());

                    // Reached only when an id outside 0 to 28 was passed to the constructor; the
                    // AssertionError carries the bad id.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Container that lives across activity configuration changes; it owns a cached
     * ActivityRetainedLifecycle and produces activity containers that share it. It holds the
     * singleton so that children can reach application services through it.
     */
    private static final class ActivityRetainedCImpl extends ApplicationHiltApp_HiltComponents.ActivityRetainedC {
        private final SingletonCImpl singletonCImpl;

        /**
         * Self-reference passed to child builders so they can link back to this retained
         * container.
         */
        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        /**
         * Cached by DoubleCheck, so getActivityRetainedLifecycle() returns the same lifecycle
         * object for the whole life of this container.
         */
        private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

        /**
         * Requires a SavedStateHandleHolder from its builder; the holder is passed on to
         * initialize(), which wires only the lifecycle provider.
         */
        private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
                SavedStateHandleHolder savedStateHandleHolderParam) {
            this.singletonCImpl = singletonCImpl;

            initialize(savedStateHandleHolderParam);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
            // Id 0 is the only case this provider supports; any other id would hit the
            // AssertionError in get().
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
        }

        /**
         * Each call creates a new builder linked to this retained container; activities rebuilt
         * after a configuration change therefore share retained-level state while getting a new
         * ActivityCImpl.
         */
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        /**
         * Delegates to the cached provider, creating the lifecycle on the first call.
         */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return provideActivityRetainedLifecycleProvider.get();
        }

        /**
         * Same id-switching pattern as the singleton's provider, but it also carries the retained
         * container so retained-scope bindings can be built.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Only case 0 exists; the singletonCImpl and activityRetainedCImpl fields are
                // carried even though this case uses neither.
                switch (id) {
                    case 0: // dagger.hilt.android.ActivityRetainedLifecycle
                    return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Per-activity container: it injects MainActivity and is the point where view-model creation
     * is configured, by pairing the key set with a builder for view-model containers. It also
     * hands out fragment and view builders that keep a reference to this activity container.
     */
    private static final class ActivityCImpl extends ApplicationHiltApp_HiltComponents.ActivityC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl = this;

        /**
         * The Activity argument is checked non-null by the builder before reaching here and is not
         * stored.
         */
        private ActivityCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;


        }

        /**
         * Delegates to injectMainActivity2, which fills the activity's injected fields from
         * singletons.
         */
        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            injectMainActivity2(mainActivity);
        }

        /**
         * Creates the factory-factory from the set of known view-model keys and a new
         * ViewModelCBuilder; Hilt's default view-model factories use it so that a view model whose
         * class name is in the key set is created through a fresh view-model container.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }

        /**
         * The 27 keys here must be the same strings as the 27 map keys in
         * ViewModelCImpl.getHiltViewModelMap(); a key present here but absent from the map would
         * have no provider when that view model is requested. ImmutableSet.of drops duplicates, so
         * a repeated key would silently shrink the set rather than fail.
         */
        @Override
        public Set<String> getViewModelKeys() {
            // Each KeyModule provide() call returns the key string for one view-model class; the
            // set is rebuilt on every call of this method.
            return ImmutableSet.<String>of(AddGameGameViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddGameMetaDataViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddGameViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddTournamentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChessViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DialogGenerateInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DialogRateAppViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditMetaDataViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditTournamentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GameDataViewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GameEditViewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GameSelectedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GameViewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GlobalViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HelpDrawerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainViewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), OneScreenSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), QrCodeGameViewModel_HiltModules_KeyModule_ProvideFactory.provide(), QrCodeMetaDataViewModel_HiltModules_KeyModule_ProvideFactory.provide(), QrCodeTournamentSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), QrCodeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ReviewViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SubscriptionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TestViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TournamentSelectedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TournamentSelectionViewModel_HiltModules_KeyModule_ProvideFactory.provide());
        }

        /**
         * Returns a new builder on each call, bound to the same singleton and retained containers
         * as this activity.
         */
        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        /**
         * Fragments receive the activity container so they can delegate view-model factory
         * creation back to it.
         */
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        /**
         * Views attached directly to the activity get a container linked to this activity, with no
         * fragment.
         */
        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        /**
         * Sets the analytics helper through MainActivity's members injector and returns the same
         * instance; the helper is the singleton cached in SingletonCImpl, so the activity shares
         * it with the view models that also receive it.
         */
        private MainActivity injectMainActivity2(MainActivity instance) {
            com.belvador.chessscanner.MainActivity_MembersInjector.injectAnalyticsHelper(instance, singletonCImpl.provideAnalyticsHelperProvider.get());
            return instance;
        }
    }

    /**
     * Container for a View attached to an activity; it stores only its parent containers and
     * provides no bindings of its own, and the View argument is not kept.
     */
    private static final class ViewCImpl extends ApplicationHiltApp_HiltComponents.ViewC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final ViewCImpl viewCImpl = this;

        private ViewCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;


        }
    }

    /**
     * Container for a Fragment; it keeps its parents so it can build child view containers, and it
     * reuses the activity's view-model configuration.
     */
    private static final class FragmentCImpl extends ApplicationHiltApp_HiltComponents.FragmentC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl = this;

        private FragmentCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                Fragment fragmentParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;


        }

        /**
         * Returns the activity's factory-factory, so view models requested from a fragment use the
         * same key set and resolve to the same singletons as those requested from the activity.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        /**
         * Views inside this fragment get a container that also references the fragment container.
         */
        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
        }
    }

    /**
     * Per-view-model container holding the SavedStateHandle for that view model; its providers are
     * not cached, so every get() constructs a new view model. Keeping one instance per screen is
     * left to the AndroidX ViewModelStore that receives the result.
     */
    private static final class ViewModelCImpl extends ApplicationHiltApp_HiltComponents.ViewModelC {
        /**
         * Passed to the view models that restore arguments or state: GameDataViewViewModel,
         * GameSelectedViewModel, QrCodeGameViewModel, QrCodeViewModel and
         * TournamentSelectedViewModel.
         */
        private final SavedStateHandle savedStateHandle;

        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ViewModelCImpl viewModelCImpl = this;

        /**
         * Each of the 27 fields below is a plain SwitchingProvider without DoubleCheck; two get()
         * calls on one field give two distinct view models, each sharing the same singleton
         * services.
         */
        private Provider<AddGameGameViewModel> addGameGameViewModelProvider;

        private Provider<AddGameMetaDataViewModel> addGameMetaDataViewModelProvider;

        private Provider<AddGameViewModel> addGameViewModelProvider;

        private Provider<AddTournamentViewModel> addTournamentViewModelProvider;

        private Provider<ChessViewModel> chessViewModelProvider;

        private Provider<DialogGenerateInfoViewModel> dialogGenerateInfoViewModelProvider;

        private Provider<DialogRateAppViewModel> dialogRateAppViewModelProvider;

        private Provider<EditMetaDataViewModel> editMetaDataViewModelProvider;

        private Provider<EditTournamentViewModel> editTournamentViewModelProvider;

        private Provider<GameDataViewViewModel> gameDataViewViewModelProvider;

        private Provider<GameEditViewViewModel> gameEditViewViewModelProvider;

        private Provider<GameSelectedViewModel> gameSelectedViewModelProvider;

        private Provider<GameViewViewModel> gameViewViewModelProvider;

        private Provider<GlobalViewModel> globalViewModelProvider;

        private Provider<HelpDrawerViewModel> helpDrawerViewModelProvider;

        private Provider<MainViewViewModel> mainViewViewModelProvider;

        private Provider<OneScreenSelectionViewModel> oneScreenSelectionViewModelProvider;

        private Provider<QrCodeGameViewModel> qrCodeGameViewModelProvider;

        private Provider<QrCodeMetaDataViewModel> qrCodeMetaDataViewModelProvider;

        private Provider<QrCodeTournamentSelectionViewModel> qrCodeTournamentSelectionViewModelProvider;

        private Provider<QrCodeViewModel> qrCodeViewModelProvider;

        private Provider<ReviewViewModel> reviewViewModelProvider;

        private Provider<SettingsViewModel> settingsViewModelProvider;

        private Provider<SubscriptionViewModel> subscriptionViewModelProvider;

        private Provider<TestViewModel> testViewModelProvider;

        private Provider<TournamentSelectedViewModel> tournamentSelectedViewModelProvider;

        private Provider<TournamentSelectionViewModel> tournamentSelectionViewModelProvider;

        /**
         * Both the handle and the lifecycle are required, and the builder has already checked them
         * non-null; only the handle is stored, since it is read later by view-model constructors.
         */
        private ViewModelCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.savedStateHandle = savedStateHandleParam;

            initialize(savedStateHandleParam, viewModelLifecycleParam);

        }

        /**
         * Ids 0 to 26 follow the alphabetical order of the view-model class names, and each id
         * must match the case in SwitchingProvider.get() that builds the type stored in that
         * field.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam,
                final ViewModelLifecycle viewModelLifecycleParam) {
            this.addGameGameViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this.addGameMetaDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
            this.addGameViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
            this.addTournamentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
            this.chessViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
            this.dialogGenerateInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
            this.dialogRateAppViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
            this.editMetaDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
            this.editTournamentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
            this.gameDataViewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
            this.gameEditViewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
            this.gameSelectedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
            this.gameViewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
            this.globalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
            this.helpDrawerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
            this.mainViewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
            this.oneScreenSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
            this.qrCodeGameViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
            this.qrCodeMetaDataViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
            this.qrCodeTournamentSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
            this.qrCodeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
            this.reviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
            this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
            this.subscriptionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
            this.testViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
            this.tournamentSelectedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
            this.tournamentSelectionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
        }

        /**
         * Keys are fully qualified class names and must match the strings in
         * ActivityCImpl.getViewModelKeys(). Guava's build() rejects duplicate keys with an
         * exception, so adding a view model under an existing name fails here instead of
         * overwriting. The raw Provider casts let a typed provider fit into the
         * Provider<ViewModel> value type.
         */
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Expected size 27 matches the 27 put calls; the size is only a capacity hint and does
            // not limit the map.
            return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(27).put("com.belvador.chessscanner.feature_add_game.presentation.game_view.AddGameGameViewModel", ((Provider) addGameGameViewModelProvider)).put("com.belvador.chessscanner.feature_add_game.presentation.metadata.AddGameMetaDataViewModel", ((Provider) addGameMetaDataViewModelProvider)).put("com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel", ((Provider) addGameViewModelProvider)).put("com.belvador.chessscanner.feature_add_tournament.presentation.AddTournamentViewModel", ((Provider) addTournamentViewModelProvider)).put("com.belvador.chessscanner.feature_chess.presentation.ChessViewModel", ((Provider) chessViewModelProvider)).put("com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogGenerateInfoViewModel", ((Provider) dialogGenerateInfoViewModelProvider)).put("com.belvador.chessscanner.feature_core.presentation.dialog_rate_app.DialogRateAppViewModel", ((Provider) dialogRateAppViewModelProvider)).put("com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data.EditMetaDataViewModel", ((Provider) editMetaDataViewModelProvider)).put("com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament.EditTournamentViewModel", ((Provider) editTournamentViewModelProvider)).put("com.belvador.chessscanner.feature_game_selected.presentation.gamedataview.GameDataViewViewModel", ((Provider) gameDataViewViewModelProvider)).put("com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view.GameEditViewViewModel", ((Provider) gameEditViewViewModelProvider)).put("com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel", ((Provider) gameSelectedViewModelProvider)).put("com.belvador.chessscanner.feature_game_selected.presentation.game_view.GameViewViewModel", ((Provider) gameViewViewModelProvider)).put("com.belvador.chessscanner.core.GlobalViewModel", ((Provider) globalViewModelProvider)).put("com.belvador.chessscanner.feature_add_game.presentation.help.HelpDrawerViewModel", ((Provider) helpDrawerViewModelProvider)).put("com.belvador.chessscanner.feature_core.presentation.mainview.MainViewViewModel", ((Provider) mainViewViewModelProvider)).put("com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel", ((Provider) oneScreenSelectionViewModelProvider)).put("com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game.QrCodeGameViewModel", ((Provider) qrCodeGameViewModelProvider)).put("com.belvador.chessscanner.feature_qr_code.presentation.metadata.QrCodeMetaDataViewModel", ((Provider) qrCodeMetaDataViewModelProvider)).put("com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection.QrCodeTournamentSelectionViewModel", ((Provider) qrCodeTournamentSelectionViewModelProvider)).put("com.belvador.chessscanner.feature_qr_code.QrCodeViewModel", ((Provider) qrCodeViewModelProvider)).put("com.belvador.chessscanner.feature_add_game.presentation.review.ReviewViewModel", ((Provider) reviewViewModelProvider)).put("com.belvador.chessscanner.feature_settings.presentation.SettingsViewModel", ((Provider) settingsViewModelProvider)).put("com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionViewModel", ((Provider) subscriptionViewModelProvider)).put("com.belvador.chessscanner.feature_debug.presentation.TestViewModel", ((Provider) testViewModelProvider)).put("com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected.TournamentSelectedViewModel", ((Provider) tournamentSelectedViewModelProvider)).put("com.belvador.chessscanner.feature_add_game.presentation.tournament_selection.TournamentSelectionViewModel", ((Provider) tournamentSelectionViewModelProvider)).build();
        }

        /**
         * Empty because no view model here is created through assisted injection; all are built
         * through the providers in the map above.
         */
        @Override
        public Map<String, Object> getHiltViewModelAssistedMap() {
            return ImmutableMap.<String, Object>of();
        }

        /**
         * Id-switching provider for the 27 view-model bindings; unlike the singleton version, it
         * also holds the view-model container so constructors can read that container's
         * SavedStateHandle.
         */
        private static final class SwitchingProvider<T> implements Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final ViewModelCImpl viewModelCImpl;

            /**
             * Valid values are 0 through 26, set in ViewModelCImpl.initialize().
             */
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl,
                    int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: // com.belvador.chessscanner.feature_add_game.presentation.game_view.AddGameGameViewModel
                    // Builds the add-game view model from five singletons; if this is the first
                    // request for StoreData or the game APIs, their whole dependency chains are
                    // created first.
                    return (T) new AddGameGameViewModel(singletonCImpl.provideStoreDataProvider.get(), singletonCImpl.provideGameApiV2Provider.get(), singletonCImpl.provideGenerateGameApiProvider.get(), singletonCImpl.provideLoggerServiceProvider.get(), singletonCImpl.provideAnalyticsHelperProvider.get());

                    case 1: // com.belvador.chessscanner.feature_add_game.presentation.metadata.AddGameMetaDataViewModel
                    return (T) new AddGameMetaDataViewModel(singletonCImpl.provideGameRepositoryNewProvider.get());

                    case 2: // com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel
                    return (T) new AddGameViewModel(singletonCImpl.provideTournamentRepositoryNewProvider.get(), singletonCImpl.provideStoreDataProvider.get(), singletonCImpl.provideGameApiV2Provider.get());

                    case 3: // com.belvador.chessscanner.feature_add_tournament.presentation.AddTournamentViewModel
                    // Receives the add-tournament use case, which in turn holds the shared
                    // tournament repository.
                    return (T) new AddTournamentViewModel(singletonCImpl.provideUseCaseAddTournamentProvider.get());

                    case 4: // com.belvador.chessscanner.feature_chess.presentation.ChessViewModel
                    // Has no dependencies, so nothing in the container is touched when it is
                    // created.
                    return (T) new ChessViewModel();

                    case 5: // com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogGenerateInfoViewModel
                    return (T) new DialogGenerateInfoViewModel(singletonCImpl.provideStoreDataProvider.get());

                    case 6: // com.belvador.chessscanner.feature_core.presentation.dialog_rate_app.DialogRateAppViewModel
                    return (T) new DialogRateAppViewModel(singletonCImpl.provideStoreDataProvider.get());

                    case 7: // com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data.EditMetaDataViewModel
                    return (T) new EditMetaDataViewModel(singletonCImpl.provideGameRepositoryNewProvider.get());

                    case 8: // com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament.EditTournamentViewModel
                    return (T) new EditTournamentViewModel(singletonCImpl.provideTournamentRepositoryNewProvider.get());

                    case 9: // com.belvador.chessscanner.feature_game_selected.presentation.gamedataview.GameDataViewViewModel
                    // Combines this container's SavedStateHandle with export, deletion,
                    // share-link, StoreData and game API singletons; the handle is specific to
                    // this view-model instance while everything else is shared.
                    return (T) new GameDataViewViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideUseCaseExportPgnProvider.get(), singletonCImpl.provideUseCaseDeleteGameProvider.get(), singletonCImpl.provideShareLinkGeneratorProvider.get(), singletonCImpl.provideStoreDataProvider.get(), singletonCImpl.provideGameApiV2Provider.get());

                    case 10: // com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view.GameEditViewViewModel
                    return (T) new GameEditViewViewModel(singletonCImpl.provideGameRepositoryNewProvider.get(), singletonCImpl.provideGameApiV2Provider.get());

                    case 11: // com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel
                    // Needs the handle, the bitmap service, both repositories and the metadata
                    // update use case; the use case holds the same repository instances that are
                    // passed here directly.
                    return (T) new GameSelectedViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideGameBitmapCreatorServiceProvider.get(), singletonCImpl.provideGameRepositoryNewProvider.get(), singletonCImpl.provideTournamentRepositoryNewProvider.get(), singletonCImpl.provideUseCaseUpdateGameMetaDataProvider.get());

                    case 12: // com.belvador.chessscanner.feature_game_selected.presentation.game_view.GameViewViewModel
                    return (T) new GameViewViewModel(singletonCImpl.provideSheetLayoutRepositoryNewProvider.get());

                    case 13: // com.belvador.chessscanner.core.GlobalViewModel
                    // Asking for the billing adapter here is what can first trigger creation of
                    // GooglePlayApi and the profile repositories, if nothing requested them
                    // earlier.
                    return (T) new GlobalViewModel(singletonCImpl.provideMaintenanceWorkRepositoryProvider.get(), singletonCImpl.provideBillingAdapterProvider.get(), singletonCImpl.provideStoreDataProvider.get());

                    case 14: // com.belvador.chessscanner.feature_add_game.presentation.help.HelpDrawerViewModel
                    return (T) new HelpDrawerViewModel(singletonCImpl.provideGenerateGameApiProvider.get(), singletonCImpl.provideStoreDataProvider.get());

                    case 15: // com.belvador.chessscanner.feature_core.presentation.mainview.MainViewViewModel
                    // Takes nine singletons, the most of any view model here, so a first request
                    // can create most of the singleton graph, including the database chain through
                    // the repositories.
                    return (T) new MainViewViewModel(singletonCImpl.provideGameRepositoryNewProvider.get(), singletonCImpl.provideTournamentRepositoryNewProvider.get(), singletonCImpl.provideGameBitmapCreatorServiceProvider.get(), singletonCImpl.provideUseCaseExportPgnProvider.get(), singletonCImpl.provideUseCaseAddGameProvider.get(), singletonCImpl.provideStoreDataProvider.get(), singletonCImpl.provideStringsResourceProvider.get(), singletonCImpl.provideLoggerServiceProvider.get(), singletonCImpl.provideGameApiV2Provider.get());

                    case 16: // com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel
                    // Receives the profile repository directly as well as StoreData, which itself
                    // wraps the same cached profile repository.
                    return (T) new OneScreenSelectionViewModel(singletonCImpl.provideGooglePlayApiProvider.get(), singletonCImpl.provideGenerateGameApiProvider.get(), singletonCImpl.provideStoreDataProvider.get(), singletonCImpl.provideProfileRepositoryProvider.get(), singletonCImpl.provideStringsResourceProvider.get(), singletonCImpl.provideAnalyticsHelperProvider.get(), singletonCImpl.provideLoggerServiceProvider.get());

                    case 17: // com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game.QrCodeGameViewModel
                    // Unlike most cases, the handle is the last argument here, matching this
                    // constructor's parameter order.
                    return (T) new QrCodeGameViewModel(singletonCImpl.provideQrCodeParserProvider.get(), singletonCImpl.provideGameApiV2Provider.get(), viewModelCImpl.savedStateHandle);

                    case 18: // com.belvador.chessscanner.feature_qr_code.presentation.metadata.QrCodeMetaDataViewModel
                    return (T) new QrCodeMetaDataViewModel(singletonCImpl.provideUseCaseAddGameProvider.get(), singletonCImpl.provideGameRepositoryNewProvider.get());

                    case 19: // com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection.QrCodeTournamentSelectionViewModel
                    return (T) new QrCodeTournamentSelectionViewModel(singletonCImpl.provideTournamentRepositoryNewProvider.get());

                    case 20: // com.belvador.chessscanner.feature_qr_code.QrCodeViewModel
                    // Gets only the handle and the tournament repository.
                    return (T) new QrCodeViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideTournamentRepositoryNewProvider.get());

                    case 21: // com.belvador.chessscanner.feature_add_game.presentation.review.ReviewViewModel
                    return (T) new ReviewViewModel(singletonCImpl.provideUseCaseAddGameProvider.get(), singletonCImpl.provideGameBitmapCreatorServiceProvider.get(), singletonCImpl.provideGenerateGameApiProvider.get(), singletonCImpl.provideStoreDataProvider.get());

                    case 22: // com.belvador.chessscanner.feature_settings.presentation.SettingsViewModel
                    return (T) new SettingsViewModel(singletonCImpl.provideStoreDataProvider.get(), singletonCImpl.provideGameRepositoryNewProvider.get(), singletonCImpl.provideSharedProfileRepositoryProvider.get());

                    case 23: // com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionViewModel
                    // Created with no dependencies, as is TestViewModel in case 24.
                    return (T) new SubscriptionViewModel();

                    case 24: // com.belvador.chessscanner.feature_debug.presentation.TestViewModel
                    return (T) new TestViewModel();

                    case 25: // com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected.TournamentSelectedViewModel
                    // Needs the handle plus the tournament repository and both tournament use
                    // cases; deletion also reaches the game repository through its own
                    // dependencies.
                    return (T) new TournamentSelectedViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideTournamentRepositoryNewProvider.get(), singletonCImpl.provideUseCaseUpdateTournamentProvider.get(), singletonCImpl.provideUseCaseDeleteTournamentProvider.get());

                    case 26: // com.belvador.chessscanner.feature_add_game.presentation.tournament_selection.TournamentSelectionViewModel
                    return (T) new TournamentSelectionViewModel(singletonCImpl.provideTournamentRepositoryNewProvider.get());

                    // Reached only for an id outside 0 to 26; the AssertionError carries the bad
                    // id.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Builds an activity container under a given retained container; the activity must be supplied
     * before build().
     */
    private static final class ActivityCBuilder implements ApplicationHiltApp_HiltComponents.ActivityC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private Activity activity;

        private ActivityCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ApplicationHiltApp_HiltComponents.ActivityC build() {
            // Fails with an error naming Activity if activity() was never called.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Builds the retained container from the singleton; a SavedStateHandleHolder is required
     * before build().
     */
    private static final class ActivityRetainedCBuilder implements ApplicationHiltApp_HiltComponents.ActivityRetainedC.Builder {
        private final SingletonCImpl singletonCImpl;

        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(
                SavedStateHandleHolder savedStateHandleHolder) {
            // Null is rejected here rather than at build time.
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public ApplicationHiltApp_HiltComponents.ActivityRetainedC build() {
            // Fails if savedStateHandleHolder() was never called, so a retained container cannot
            // exist without its holder.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
        }
    }

    /**
     * Builds a view container tied to an activity; a View is required before build().
     */
    private static final class ViewCBuilder implements ApplicationHiltApp_HiltComponents.ViewC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private View view;

        private ViewCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public ViewCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ApplicationHiltApp_HiltComponents.ViewC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
        }
    }

    /**
     * Builds a view-model container; both savedStateHandle() and viewModelLifecycle() must be
     * called before build(), in either order.
     */
    private static final class ViewModelCBuilder implements ApplicationHiltApp_HiltComponents.ViewModelC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            // Null is rejected immediately; a handle set twice keeps the last value.
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ApplicationHiltApp_HiltComponents.ViewModelC build() {
            // Both requirements are checked in turn, so a builder missing both fails on the handle
            // first.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * Builds a container for a view inside a fragment; it links all four parent containers and
     * requires a View before build().
     */
    private static final class ViewWithFragmentCBuilder implements ApplicationHiltApp_HiltComponents.ViewWithFragmentC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private View view;

        private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ApplicationHiltApp_HiltComponents.ViewWithFragmentC build() {
            // Fails if view() was never called.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }
    }

    /**
     * Builds a fragment container under an activity; a Fragment is required before build().
     */
    private static final class FragmentCBuilder implements ApplicationHiltApp_HiltComponents.FragmentC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private Fragment fragment;

        private FragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public ApplicationHiltApp_HiltComponents.FragmentC build() {
            // Fails with an error naming Fragment if fragment() was never called.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }
    }

    /**
     * Container for a view inside a fragment; like ViewCImpl it stores only its parents, adds no
     * bindings and does not keep the View argument.
     */
    private static final class ViewWithFragmentCImpl extends ApplicationHiltApp_HiltComponents.ViewWithFragmentC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

        private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;


        }
    }

    /**
     * Container for a Service; it links only to the singleton, so services cannot reach activity-
     * or view-model-level objects, and the Service argument is not stored.
     */
    private static final class ServiceCImpl extends ApplicationHiltApp_HiltComponents.ServiceC {
        private final SingletonCImpl singletonCImpl;

        private final ServiceCImpl serviceCImpl = this;

        private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
            this.singletonCImpl = singletonCImpl;


        }
    }

    /**
     * Builds a service container from the singleton; a Service is required before build().
     */
    private static final class ServiceCBuilder implements ApplicationHiltApp_HiltComponents.ServiceC.Builder {
        private final SingletonCImpl singletonCImpl;

        private Service service;

        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public ApplicationHiltApp_HiltComponents.ServiceC build() {
            // Fails if service() was never called, then creates a container that shares the
            // singleton's cached services.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl(singletonCImpl, service);
        }
    }
}
