/*
 * Wires the app's singleton graph: storage, analytics, billing, file and logging services, and
 * feature helpers that need a context or logger. Two chains carry most of the data. One
 * SharedPreferences file feeds ProfileRepository and StoreData, and it also reaches the billing
 * adapter through GooglePlayApi and the shared profile repository. One SQLDelight driver feeds a
 * single ChessScannerDatabase that the game, tournament and sheet-layout repositories all use.
 * Hilt resolves each provider's parameters from this graph, so objects are created in dependency
 * order, not method order, and each binding is created at most once.
 */
package com.belvador.chessscanner.core.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import app.cash.sqldelight.db.SqlDriver

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.belvador.chessscanner.StoreData
import com.belvador.chessscanner.api.GooglePlayApi
import com.belvador.chessscanner.data.local.DatabaseDriverFactory
import com.belvador.chessscanner.data.repository.SqlDelightGameRepositoryImpl
import com.belvador.chessscanner.data.repository.SqlDelightSheetLayoutRepositoryImpl
import com.belvador.chessscanner.data.repository.SqlDelightTournamentRepositoryImpl
import com.belvador.chessscanner.data.service.FileSystemServiceImpl
import com.belvador.chessscanner.data.service.LoggerServiceImpl
import com.belvador.chessscanner.database.ChessScannerDatabase
import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.domain.repository.SheetLayoutRepository
import com.belvador.chessscanner.domain.repository.TournamentRepository
import com.belvador.chessscanner.domain.service.FileSystemService
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.feature_add_game.domain.services.VoiceToTextListener
import com.belvador.chessscanner.feature_analytics.domain.FirebaseAnalyticsHelper
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import com.belvador.chessscanner.feature_chess.domain.services.GameBitmapCreatorService
import com.belvador.chessscanner.feature_core.data.repository.MaintenanceWorkRepositoryImpl
import com.belvador.chessscanner.feature_core.data.repository.ProfileRepositoryImpl
import com.belvador.chessscanner.feature_core.domain.repository.MaintenanceWorkRepository
import com.belvador.chessscanner.feature_core.domain.repository.ProfileRepository
import com.belvador.chessscanner.feature_qr_code.domain.services.QrCodeParser
import com.belvador.chessscanner.feature_qr_code.domain.services.ShareLinkGenerator
import com.belvador.chessscanner.feature_subscriptions.data.BillingAdapter
import com.belvador.chessscanner.feature_subscriptions.data.BillingAdapterImpl
import com.belvador.chessscanner.sharingresources.SharedRes

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import timber.log.Timber

/**
 * Main Hilt module for application-wide dependency injection.
 *
 * This module provides:
 * - SQLDelight Database and Repositories
 * - Data stores (SharedPreferences)
 * - Analytics helpers
 * - External service adapters
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideStoreData(
        sharedPreferences: SharedPreferences,
        profileRepository: ProfileRepository
    ): StoreData {
        // StoreData gets the same SharedPreferences instance that ProfileRepository is built from,
        // since both come from the singleton binding below.
        return StoreData(sharedPreferences, profileRepository)
    }

    @Provides
    @Singleton
    fun provideBillingAdapter(
        @ApplicationContext context: Context,
        storeData: StoreData,
        googlePlayApi: GooglePlayApi
    ): BillingAdapter {
        // GooglePlayApi comes from ApiModule and itself needs SharedProfileRepository and
        // SharedPreferences, so this adapter sits at the end of a chain that spans both modules.
        return BillingAdapterImpl(context, storeData, googlePlayApi)
    }

    /**
     * Provides FirebaseAnalytics instance.
     */
    @Provides
    @Singleton
    fun provideFirebaseAnalytics(): FirebaseAnalytics {
        // Returns the analytics instance tied to the default Firebase app, which must already be
        // initialised when this binding is first requested.
        return Firebase.analytics
    }

    /**
     * Provides AnalyticsHelper implementation (Firebase).
     */
    @Provides
    @Singleton
    fun provideAnalyticsHelper(firebaseAnalytics: FirebaseAnalytics): AnalyticsHelper {
        // Because the binding is a singleton, this debug line is logged once, when the helper is
        // first created, not on every injection.
        Timber.d("USE FIREBASE ANALYTICS")
        return FirebaseAnalyticsHelper(firebaseAnalytics)
    }

    @Provides
    @Singleton
    fun provideSqlDriverNew(
        app: Application
    ): SqlDriver {
        // The factory is called once. The database and every repository below reuse this one
        // driver.
        return DatabaseDriverFactory(app).createDriver()
    }

    @Provides
    @Singleton
    fun provideDatabaseNew(driver: SqlDriver): ChessScannerDatabase {
        // Wraps the single driver. The game, tournament and sheet-layout repositories all receive
        // this same database instance.
        return ChessScannerDatabase(driver)
    }

    @Provides
    @Singleton
    fun provideFileSystemService(@ApplicationContext context: Context): FileSystemService {
        return FileSystemServiceImpl(context)
    }

    @Provides
    @Singleton
    fun provideLoggerService(): LoggerService {
        return LoggerServiceImpl()
    }

    @Provides
    @Singleton
    fun provideGameRepositoryNew(
        database: ChessScannerDatabase,
        fileSystemService: FileSystemService,
        loggerService: LoggerService
    ): GameRepository {
        // Only the game repository also gets the file-system and logging services. The tournament
        // and sheet-layout repositories get just the database.
        return SqlDelightGameRepositoryImpl(database, fileSystemService, loggerService)
    }

    @Provides
    @Singleton
    fun provideTournamentRepositoryNew(database: ChessScannerDatabase): TournamentRepository {
        return SqlDelightTournamentRepositoryImpl(database)
    }

    @Provides
    @Singleton
    fun provideSheetLayoutRepositoryNew(database: ChessScannerDatabase): SheetLayoutRepository {
        return SqlDelightSheetLayoutRepositoryImpl(database)
    }
    /**
     * Provides SharedPreferences.
     */
    @Provides
    @Singleton
    fun provideSharedPreferences(
        @ApplicationContext context: Context
    ): SharedPreferences {
        // The file name is the app_name string resolved when this binding is first created. If
        // that string resolves differently on a later launch, a different file is opened and
        // earlier saved values are not found. MODE_PRIVATE keeps the file readable only by this
        // app.
        return context.getSharedPreferences(
            context.getString(SharedRes.strings.app_name.resourceId),
            Context.MODE_PRIVATE
        )
    }

    /**
     * Provides GameBitmapCreatorService.
     */
    @Provides
    @Singleton
    fun provideGameBitmapCreatorService(
        @ApplicationContext context: Context
    ): GameBitmapCreatorService {
        return GameBitmapCreatorService(context)
    }

    /**
     * Provides ProfileRepository.
     */
    @Provides
    @Singleton
    fun provideProfileRepository(
        sharedPreferences: SharedPreferences
    ): ProfileRepository {
        return ProfileRepositoryImpl(sharedPreferences)
    }

    /**
     * Provides MaintenanceWorkRepository.
     */
    @Provides
    @Singleton
    fun provideMaintenanceWorkRepository(): MaintenanceWorkRepository {
        return MaintenanceWorkRepositoryImpl()
    }

    /**
     * Provides VoiceToTextListener.
     */
    @Provides
    @Singleton
    fun provideVoiceToTextListener(
        @ApplicationContext context: Context
    ): VoiceToTextListener {
        return VoiceToTextListener(context)
    }

    /**
     * Provides ShareLinkGenerator.
     */
    @Provides
    @Singleton
    fun provideShareLinkGenerator(
        loggerService: LoggerService
    ): ShareLinkGenerator {
        return ShareLinkGenerator(loggerService)
    }

    /**
     * Provides QrCodeParser.
     */
    @Provides
    @Singleton
    fun provideQrCodeParser(): QrCodeParser {
        // This parser gets a fresh LoggerServiceImpl of its own rather than the singleton
        // LoggerService binding that ShareLinkGenerator receives.
        return QrCodeParser(LoggerServiceImpl())
    }

    /**
     * Provides application Context.
     */
    @Provides
    @Singleton
    fun provideContext(
        @ApplicationContext context: Context
    ): Context {
        // Binds unqualified Context to the application context, so any class injecting plain
        // Context gets an object that lives as long as the process.
        return context
    }
}
