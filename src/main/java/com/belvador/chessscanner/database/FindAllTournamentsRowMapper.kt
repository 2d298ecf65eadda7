/*
 * Builds a TournamentEntity from one tournament row by position: location fills description and
 * dateCreated fills games, while id and name keep their names.
 */
package com.belvador.chessscanner.database

import kotlin.jvm.functions.Function4

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
internal object FindAllTournamentsRowMapper: Function4<Long, String, String?, Long, TournamentEntity> {
    override fun invoke(
        id: Long,
        name: String,
        location: String?,
        dateCreated: Long
    ): TournamentEntity = TournamentEntity(
        id = id,
        name = name,
        description = location,
        games = dateCreated
    )
}
