/*
 * Gives a GameRepository that keeps no state. Every fetch returns an empty list, findGameById
 * returns null, and every update and delete returns Unit without doing anything. Because nothing
 * is stored, a game passed to addGame is never seen by a later fetch or find.
 */
package com.belvador.chessscanner.domain.repository.fake

import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.SheetLayoutData
import com.belvador.chessscanner.domain.repository.GameRepository

class FakeGameRepositoryImpl : GameRepository {
    override suspend fun fetchAllGames(): List<GameData> = emptyList()
    override suspend fun fetchAllGamesWithMoves(): List<GameData> = emptyList()
    override suspend fun fetchAllPlayerDataForTournament(tournamentId: Long?): List<PlayerData> = emptyList()

    /**
     * onProgress is never called, so a caller that reports progress through it gets no updates.
     */
    override suspend fun fetchFilteredGamesWithMoves(
        searchText: String,
        selectedTournament: Long?,
        roundOptions: List<Long>,
        favorite: Boolean,
        onProgress: (Int, Int) -> Boolean,
    ): List<GameData> = emptyList()

    override suspend fun fetchFilteredGamesWithMovesV2(
        searchText: String,
        selectedTournament: Long?,
        roundOptions: List<Long>,
        favorite: Boolean,
    ): List<GameData> = emptyList()

    /**
     * Always returns 1L, so repeated adds all report the same value.
     */
    override suspend fun addGame(
        game: GameData,
        sheetsP1: List<ByteArray>,
        sheetLayoutsP1: List<SheetLayoutData>,
        sheetsP2: List<ByteArray>,
        sheetLayoutsP2: List<SheetLayoutData>,
    ): Long = 1L

    /**
     * All deletes and updates do nothing, and no later call behaves differently because of them.
     */
    override suspend fun deleteGameById(id: Long) = Unit
    override suspend fun deleteGamesOfTournament(tournamentId: Long?) = Unit
    override suspend fun deleteAllGamesAndTournaments() = Unit
    override suspend fun updateGameMetaData(game: GameData) = Unit
    override suspend fun updateMoves(game: GameData) = Unit
    override suspend fun updateGameFavorite(game: GameData) = Unit
    /**
     * Returns null for every id, including the 1L that addGame returns, so an add followed by a
     * find never finds the game.
     */
    override suspend fun findGameById(id: Long): GameData? = null
}
