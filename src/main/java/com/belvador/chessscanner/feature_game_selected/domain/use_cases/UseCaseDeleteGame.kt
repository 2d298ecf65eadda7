/*
 * Deletes a stored game and keeps its tournament's game counter in step by lowering that counter
 * before the game row is removed.
 */
package com.belvador.chessscanner.feature_game_selected.domain.use_cases

import android.content.Context
import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.domain.repository.TournamentRepository

class UseCaseDeleteGame(private val gameRepository: GameRepository, private val tournamentRepository: TournamentRepository) {
    suspend fun deleteGame (context: Context, gameId: Long) {

        // An id with no stored game leaves both repositories untouched.
        gameRepository.findGameById(gameId).let { gameData ->
            if (gameData != null) {
                // decrement number of games in a tournament of this game
                tournamentRepository.findTournamentById(gameData.tournament.id).let {tournament ->
                    if (tournament != null) {
                        // The new count comes from the value just read; for example, 5 games
                        // becomes 4.
                        tournamentRepository.updateTournamentGames(tournament.id, tournament.games - 1)
                    }
                }

                // delete game
                gameRepository.deleteGameById(gameId)
            }
        }

    }
}
