/*
 * Holds a tournament's id, name, optional description and game count, built from three kinds of
 * database rows.
 */
package com.belvador.chessscanner.domain.model

import com.belvador.chessscanner.database.FetchAllGames
import com.belvador.chessscanner.database.FindGameById
import com.belvador.chessscanner.database.TournamentEntity

data class TournamentData(
    val id: Long? = null,
    val name: String,
    val description: String?,
    val games: Int
) {
    /**
     * The overloads map a tournament row and two game query rows onto the same model, converting
     * the game count with toInt.
     */
    companion object {
        fun fromEntity(entity: TournamentEntity) =
            TournamentData(entity.id, entity.name, entity.description, entity.games.toInt())

        fun fromEntity(entity: FindGameById) =
            TournamentData(entity.tournamentId, entity.tournamentName, entity.tournamentDescription, entity.tournamentGames.toInt())

        fun fromEntity(entity: FetchAllGames) =
            TournamentData(entity.tournamentId, entity.tournamentName, entity.tournamentDescription, entity.tournamentGames.toInt())
    }
}
