/*
 * Binds the tournament name held by the wrapped query, as a string, to parameter 0 of the
 * statement passed in.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class FindTournamentByNameExecute(
  private val `query`: ChessscannerQueries.FindTournamentByNameQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(0, query.name)
  }
}
