/*
 * Binds the app's use cases as singletons, each built on the GameRepository and
 * TournamentRepository bindings from the app module. Every screen that injects a use case
 * therefore gets the same instance and, through it, the same database-backed repositories. Use
 * cases that handle games get both repositories, tournament-only ones get just the tournament
 * repository, and PGN export gets none.
 */
package com.belvador.chessscanner.core.di

import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.domain.repository.TournamentRepository
import com.belvador.chessscanner.feature_add_game.domain.use_cases.UseCaseAddGame
import com.belvador.chessscanner.feature_add_tournament.domain.use_cases.UseCaseAddTournament
import com.belvador.chessscanner.feature_core.domain.use_cases.UseCaseExportPgn
import com.belvador.chessscanner.feature_game_selected.domain.use_cases.UseCaseDeleteGame
import com.belvador.chessscanner.feature_game_selected.domain.use_cases.UseCaseUpdateGameMetaData
import com.belvador.chessscanner.feature_tournament_selected.domain.use_cases.UseCaseDeleteTournament
import com.belvador.chessscanner.feature_tournament_selected.domain.use_cases.UseCaseUpdateTournamentData

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Module for providing use cases (business logic orchestration).
 *
 * Use cases are provided as singletons.
 */
@Module
@InstallIn(SingletonComponent::class)
object UseCaseModule {

    /**
     * Any state held inside a use case instance is shared by every caller, because the binding is
     * a singleton.
     */
    @Provides
    @Singleton
    fun provideUseCaseAddGame(
        gameRepository: GameRepository,
        tournamentRepository: TournamentRepository
    ): UseCaseAddGame {
        return UseCaseAddGame(gameRepository, tournamentRepository)
    }

    @Provides
    @Singleton
    fun provideUseCaseAddTournament(
        tournamentRepository: TournamentRepository
    ): UseCaseAddTournament {
        return UseCaseAddTournament(tournamentRepository)
    }

    @Provides
    @Singleton
    fun provideUseCaseUpdateGameMetaData(
        gameRepository: GameRepository,
        tournamentRepository: TournamentRepository
    ): UseCaseUpdateGameMetaData {
        return UseCaseUpdateGameMetaData(gameRepository, tournamentRepository)
    }

    @Provides
    @Singleton
    fun provideUseCaseExportPgn(): UseCaseExportPgn {
        // Needs no repository, so injecting it does not by itself cause the database driver to be
        // created.
        return UseCaseExportPgn()
    }

    @Provides
    @Singleton
    fun provideUseCaseDeleteGame(
        gameRepository: GameRepository,
        tournamentRepository: TournamentRepository
    ): UseCaseDeleteGame {
        return UseCaseDeleteGame(gameRepository, tournamentRepository)
    }

    @Provides
    @Singleton
    fun provideUseCaseUpdateTournament(
        tournamentRepository: TournamentRepository
    ): UseCaseUpdateTournamentData {
        return UseCaseUpdateTournamentData(tournamentRepository)
    }

    @Provides
    @Singleton
    fun provideUseCaseDeleteTournament(
        gameRepository: GameRepository,
        tournamentRepository: TournamentRepository
    ): UseCaseDeleteTournament {
        // Both delete use cases receive both repositories, whereas updating tournament data
        // receives only the tournament repository.
        return UseCaseDeleteTournament(gameRepository, tournamentRepository)
    }
}
