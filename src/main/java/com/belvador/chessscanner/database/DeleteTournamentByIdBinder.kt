/*
 * Binds the id of the tournament to delete to parameter 0 of a prepared statement.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class DeleteTournamentByIdBinder(
  private val id: Long,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, id)
  }
}
