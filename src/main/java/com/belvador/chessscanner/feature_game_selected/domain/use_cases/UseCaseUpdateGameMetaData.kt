package com.belvador.chessscanner.feature_game_selected.domain.use_cases

import com.belvador.chessscanner.domain.model.GameData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.domain.repository.TournamentRepository

class UseCaseUpdateGameMetaData(private val gameRepository: GameRepository, private val tournamentRepository: TournamentRepository) {
    /**
     * Returns the id of a tournament created here, or null when none was created.
     */
    suspend fun updateGame(gameData: GameData, tournament: TournamentData): Long?{
        // find game by id
        val oldGame = gameRepository.findGameById(gameData.id!!)!!
        // The game, its id and its current tournament must all exist, or !! throws.
        val oldTournamentData = tournamentRepository.findTournamentById(oldGame.tournament.id)!!

        // Counts change only when the tournament changes, e.g. the old one goes from 3 to 2 and
        // the new one from 4 to 5.
        if (oldTournamentData.id != tournament.id) { // if user changed tournament
            // decrement old tournament games amount
            tournamentRepository.findTournamentById(oldTournamentData.id).let {
                if (it != null) {
                    tournamentRepository.updateTournamentGames(oldTournamentData.id, it.games - 1)
                }
            }

            // check if new tournament in db
            tournamentRepository.findTournamentById(tournament.id).let {
                if (it != null) {
                    // if yes increment games amount
                    tournamentRepository.updateTournamentGames(tournament.id, it.games + 1)
                } else {
                    // create new one with given data and games = 1, then save the game in it
                    val copyData = tournament.copy(id = null, games = 1)
                    val newId = tournamentRepository.addTournament(copyData)?.id
                    gameRepository.updateGameMetaData(gameData.copy(tournament = copyData.copy(id = newId)))
                    return newId
                }
            }
        }

        // update game in db
        gameRepository.updateGameMetaData(gameData)

        return null
    }
}
