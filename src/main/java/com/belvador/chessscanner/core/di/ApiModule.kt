/*
 * Registers app-wide singleton bindings for the API clients and the two services they share, so
 * Hilt builds each at most once and hands the same instance to every consumer. StringsResource and
 * SharedProfileRepository are built here and passed into the three API bindings. SharedPreferences
 * and LoggerService come from bindings in another module of the same singleton component.
 */
package com.belvador.chessscanner.core.di

import android.content.Context
import android.content.SharedPreferences

import com.belvador.chessscanner.api.GameApi
import com.belvador.chessscanner.api.GameApiImpl
import com.belvador.chessscanner.api.GenerateGameApi
import com.belvador.chessscanner.api.GenerateGameApiImpl
import com.belvador.chessscanner.api.GooglePlayApi
import com.belvador.chessscanner.api.GooglePlayApiImpl
import com.belvador.chessscanner.data.repository.SharedProfileRepositoryImpl
import com.belvador.chessscanner.data.service.StringsResourceImpl
import com.belvador.chessscanner.domain.repository.SharedProfileRepository
import com.belvador.chessscanner.domain.service.LoggerService
import com.belvador.chessscanner.domain.service.StringsResource

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Hilt module for API provision.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    @Provides
    @Singleton
    fun provideStringsResource(
        @ApplicationContext context: Context
    ): StringsResource {
        // Built with the application context, not an activity one, so this singleton does not hold
        // on to any screen.
        return StringsResourceImpl(context)
    }

    @Provides
    @Singleton
    fun provideSharedProfileRepository(
        sharedPreferences: SharedPreferences
    ): SharedProfileRepository {
        return SharedProfileRepositoryImpl(sharedPreferences)
    }

    /**
     * Dagger keys this binding on the GameApi return type, not the method name. Renaming the
     * method changes nothing, but a second GameApi provider in this component fails the build.
     */
    @Provides
    @Singleton
    fun provideGameApiV2(
        sharedProfileRepository: SharedProfileRepository,
        loggerService: LoggerService
        ,stringsResource: StringsResource
    ): GameApi {
        return GameApiImpl(sharedProfileRepository, loggerService, stringsResource)
    }

    @Provides
    @Singleton
    fun provideGenerateGameApi(
        sharedProfileRepository: SharedProfileRepository,
        loggerService: LoggerService,
        stringsResource: StringsResource
    ): GenerateGameApi {
        // Receives the same repository, logger and strings instances as GameApiImpl.
        return GenerateGameApiImpl(sharedProfileRepository, loggerService, stringsResource)
    }

    @Provides
    @Singleton
    fun provideGooglePlayApi(
        sharedProfileRepository: SharedProfileRepository
    ): GooglePlayApi {
        return GooglePlayApiImpl(sharedProfileRepository)
    }
}
