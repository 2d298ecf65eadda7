/*
 * Passes edited tournament data straight to the repository's update as a suspending call, with no
 * checks or changes of its own.
 */
package com.belvador.chessscanner.feature_tournament_selected.domain.use_cases

import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.TournamentRepository

class UseCaseUpdateTournamentData(
    private val tournamentRepository: TournamentRepository
) {
    suspend operator fun invoke(tournamentData: TournamentData){
        tournamentRepository.updateTournament(tournamentData)

    } }
