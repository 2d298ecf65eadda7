/*
 * Declares the suspend contract for listing, adding, changing, deleting and looking up
 * tournaments.
 */
package com.belvador.chessscanner.domain.repository

import com.belvador.chessscanner.domain.model.TournamentData

interface TournamentRepository {

    suspend fun fetchAllTournaments(): List<TournamentData>

    /**
     * Returns the tournament, not a Long id as GameRepository.addGame does.
     */
    suspend fun addTournament(tournament: TournamentData): TournamentData

    suspend fun deleteTournamentById(id: Long?)

    /**
     * games is an Int value stored against the tournament with that id.
     */
    suspend fun updateTournamentGames(id: Long?, games: Int)

    suspend fun updateTournament(tournamentData: TournamentData)

    /**
     * Both lookups have nullable results, so callers must handle no match.
     */
    suspend fun findTournamentById(id: Long?): TournamentData?

    suspend fun findTournamentByName(name: String): TournamentData?

}
