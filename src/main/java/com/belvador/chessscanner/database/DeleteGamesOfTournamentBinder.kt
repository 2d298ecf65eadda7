/*
 * Binds a tournament id to parameter 0, the only parameter this binder fills in the statement it
 * receives.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class DeleteGamesOfTournamentBinder(
  private val tournamentId: Long,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, tournamentId)
  }
}
