/*
 * Saves a tournament through the repository after clearing its id, as a suspend call that must run
 * inside a coroutine.
 */
package com.belvador.chessscanner.feature_add_tournament.domain.use_cases

import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.TournamentRepository

class UseCaseAddTournament(
    private val tournamentRepository: TournamentRepository,
) {
    /**
     * Any id the caller set, including -1, is dropped before the tournament is saved.
     */
    suspend operator fun invoke(tournament: TournamentData) {
        tournamentRepository.addTournament(
            tournament.copy(
                id = null,
            )
        )
    }
}
