/*
 * Binds the game id held by the wrapped query to parameter 0 of the statement passed in.
 */
package com.belvador.chessscanner.database

import app.cash.sqldelight.db.SqlPreparedStatement

internal class FindMovesOfGameExecute(
  private val `query`: ChessscannerQueries.FindMovesOfGameQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, query.gameId)
  }
}
