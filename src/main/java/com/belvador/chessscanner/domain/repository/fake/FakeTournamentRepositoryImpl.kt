/*
 * Gives a TournamentRepository that keeps no state. Fetches are empty, both finds return null, and
 * updates and deletes do nothing.
 */
package com.belvador.chessscanner.domain.repository.fake

import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.TournamentRepository

class FakeTournamentRepositoryImpl : TournamentRepository {
    override suspend fun fetchAllTournaments(): List<TournamentData> = emptyList()
    /**
     * Ignores the argument and always returns the same fixed tournament.
     */
    override suspend fun addTournament(tournament: TournamentData): TournamentData = TournamentData(1, "Test", "", 1)
    override suspend fun deleteTournamentById(id: Long?) = Unit
    override suspend fun updateTournamentGames(id: Long?, games: Int) = Unit
    override suspend fun updateTournament(tournamentData: TournamentData) = Unit
    /**
     * Returns null even for id 1, the id of the tournament that addTournament hands back, so an
     * add followed by a lookup finds nothing. The same holds for findTournamentByName with "Test".
     */
    override suspend fun findTournamentById(id: Long?): TournamentData? = null
    override suspend fun findTournamentByName(name: String): TournamentData? = null
}
