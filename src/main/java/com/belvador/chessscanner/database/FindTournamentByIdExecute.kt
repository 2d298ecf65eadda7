/*
 * Binds the tournament id held by the wrapped query to parameter 0 of the statement passed in.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class FindTournamentByIdExecute(
  private val `query`: ChessscannerQueries.FindTournamentByIdQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.id)
  }
}
