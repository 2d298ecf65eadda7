/*
 * Declares the suspend contract for reading, filtering, adding, changing and deleting games.
 * Callers get GameData lists, PlayerData lists or a single nullable game back. Adding a game also
 * takes each player's sheet images together with their layout records.
 */
package com.belvador.chessscanner.domain.repository

import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.SheetLayoutData

interface GameRepository {

    suspend fun fetchAllGames(): List<GameData>

    suspend fun fetchAllGamesWithMoves(): List<GameData>

    suspend fun fetchAllPlayerDataForTournament(tournamentId: Long? = null): List<PlayerData>

    /**
     * onProgress receives two Int values and returns a Boolean.
     */
    suspend fun fetchFilteredGamesWithMoves(
        searchText: String,
        selectedTournament: Long?,
        roundOptions: List<Long>,
        favorite: Boolean,
        onProgress: (Int, Int) -> Boolean,
    ): List<GameData>

    /**
     * Takes the same filter arguments as fetchFilteredGamesWithMoves but has no onProgress
     * callback.
     */
    suspend fun fetchFilteredGamesWithMovesV2(
        searchText: String,
        selectedTournament: Long?,
        roundOptions: List<Long>,
        favorite: Boolean,
    ): List<GameData>

    /**
     * The first player's sheets and layouts come in one pair of lists and the second player's in
     * another. The result is a Long.
     */
    suspend fun addGame(
        game: GameData,
        sheetsP1: List<ByteArray>,
        sheetLayoutsP1: List<SheetLayoutData>,
        sheetsP2: List<ByteArray>,
        sheetLayoutsP2: List<SheetLayoutData>,
    ): Long

    suspend fun deleteGameById(id: Long)

    /**
     * tournamentId is nullable here, as in fetchAllPlayerDataForTournament.
     */
    suspend fun deleteGamesOfTournament(tournamentId: Long?)

    suspend fun deleteAllGamesAndTournaments()

    suspend fun updateGameMetaData(game: GameData)

    suspend fun updateMoves(game: GameData)

    suspend fun updateGameFavorite(game: GameData)

    /**
     * The return type is nullable, so callers must handle a missing game.
     */
    suspend fun findGameById(id: Long): GameData?
}
