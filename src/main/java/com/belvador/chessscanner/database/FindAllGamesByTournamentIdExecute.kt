/*
 * Reads the tournament id from the wrapped query, whose row type plays no part here, and binds it
 * to parameter 0.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class FindAllGamesByTournamentIdExecute(
  private val `query`: ChessscannerQueries.FindAllGamesByTournamentIdQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.tournamentId)
  }
}
