/*
 * Stores and reads tournaments through the SQLDelight queries object and turns each row into a
 * TournamentData with TournamentData.fromEntity. Every method except fetchAllTournaments runs its
 * queries inside a transaction. Methods that take a nullable id return null or do nothing when the
 * id is null. addTournament chooses between an insert with an automatic id and an insert with an
 * explicit id, then reads lastInsertId so the returned copy carries the stored id.
 */
package com.belvador.chessscanner.data.repository

import com.belvador.chessscanner.database.ChessScannerDatabase
import com.belvador.chessscanner.database.ChessscannerQueries
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.domain.repository.TournamentRepository

class SqlDelightTournamentRepositoryImpl(db: ChessScannerDatabase) : TournamentRepository {
    private val queries: ChessscannerQueries = db.chessscannerQueries

    override suspend fun fetchAllTournaments(): List<TournamentData> {
        return queries.findAllTournaments().executeAsList().map { TournamentData.fromEntity(it) }
    }

    override suspend fun findTournamentById(id: Long?): TournamentData? {
        // A null id returns null before any query or transaction runs.
        id ?: return null
        return queries.transactionWithResult {
            queries.findTournamentById(id).executeAsOneOrNull()?.let { TournamentData.fromEntity(it) }
        }
    }

    override suspend fun findTournamentByName(name: String): TournamentData? {
        return queries.transactionWithResult {
            // If several rows share the name, only the first row of the result is returned; an
            // empty result gives null.
            queries.findTournamentByName(name).executeAsList().takeIf { it.isNotEmpty() }
                ?.let { TournamentData.fromEntity(it.first()) }
        }
    }

    override suspend fun addTournament(tournament: TournamentData): TournamentData {
        return queries.transactionWithResult {
            if (tournament.id == null) {
                queries.insertTournament(
                    name = tournament.name,
                    description = tournament.description,
                    games = tournament.games.toLong()
                )
                // lastInsertId is read right after the insert, in the same transaction, so the
                // returned copy gets the new row's id while the caller's object keeps id null.
                val id = queries.lastInsertId().executeAsOne()
                tournament.copy(id = id)
            } else {
                queries.insertTournamentWithId(
                    id = tournament.id,
                    name = tournament.name,
                    description = tournament.description,
                    games = tournament.games.toLong()
                )
                // The returned copy takes its id from lastInsertId, not from tournament.id.
                val id = queries.lastInsertId().executeAsOne()
                tournament.copy(id = id)
            }
        }
    }

    override suspend fun deleteTournamentById(id: Long?) {
        queries.transaction {
            // With a null id the transaction stays empty: nothing is deleted and no error is
            // raised.
            if (id != null) {
                queries.deleteTournamentById(id)
            }
        }
    }

    override suspend fun updateTournamentGames(id: Long?, games: Int) {
        queries.transaction {
            if (id != null) {
                // games is widened from Int to Long for the query parameter; a null id skips the
                // update.
                queries.updateTournamentGames(games.toLong(), id)
            }
        }
    }

    override suspend fun updateTournament(tournamentData: TournamentData) {
        queries.transaction {
            // Only name and description are written here, and games is changed through
            // updateTournamentGames; a tournament without an id is ignored.
            tournamentData.id?.let {
                queries.updateTournamentDetails(tournamentData.name, tournamentData.description, id = it)
            }
        }
    }
}
