/*
 * Deletes a tournament and its games by id. The tournament is looked up first, and its games are
 * removed only if it exists.
 */
package com.belvador.chessscanner.feature_tournament_selected.domain.use_cases

import android.content.Context
import com.belvador.chessscanner.domain.repository.GameRepository
import com.belvador.chessscanner.domain.repository.TournamentRepository

class UseCaseDeleteTournament(
    private val gameRepository: GameRepository,
    private val tournamentRepository: TournamentRepository
) {
    suspend operator fun invoke(context:Context, tournamentId:Long){
        val tournament = tournamentRepository.findTournamentById(tournamentId)
        // An unknown id does nothing: nothing is deleted and no error is raised.
        if(tournament!=null){

                // Games are removed before the tournament, so no game is left tied to a deleted
                // tournament id.
                gameRepository.deleteGamesOfTournament(tournamentId)
                tournamentRepository.deleteTournamentById(tournamentId)



        }
    }
}
